package com.telbenex.launcher.theme.base.result.cache;

/**
 * Receives a loaded image on the main thread; result's image is null when the load failed.
 */
public interface ImageCallback<T> {
  void onResult(boolean success, T result);
}
