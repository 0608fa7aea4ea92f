package com.telbenex.launcher.theme.base.result.cache;

/**
 * Refresh loads a list from its start; LoadMore loads the page after the items held.
 */
public enum RequestType {
  Refresh,
  LoadMore
}
