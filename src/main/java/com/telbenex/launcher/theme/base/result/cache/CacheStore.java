/*
 * Declares key-based reads, removals and two put variants, one also taking a timestamp, plus reset
 * and clear for the whole store.
 */
package com.telbenex.launcher.theme.base.result.cache;

/**
 * A store of values by key.
 */
public interface CacheStore {
  boolean containsKey(String key);

  byte[] getBytes(String key);

  void reset();

  boolean remove(String key);

  Object get(String key);

  boolean clear();

  boolean put(String key, Object value);

  boolean put(String key, Object value, long timestamp);
}
