package com.telbenex.launcher.theme.base.result.remote.model;

/**
 * abstract all results data structure.
 */
public interface ResultProvider {
  String buildUrl();
  LoadState getState();
}
