/*
 * Contract for reporting whether a result is loaded or cached, plus a message.
 */
package com.telbenex.launcher.theme.base.result.remote.model;

public interface LoadState {
  boolean isLoaded();
  boolean isCached();

  void  setMessage(String msg);
}
