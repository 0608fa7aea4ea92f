/*
 * Keeps one process-wide in-memory LRU cache of objects, with a limit of 1048576 units. A bitmap
 * counts as its pixel memory and any other value counts as one unit. Every public method runs its
 * key through Md5Utils.md5String first, so callers pass raw keys and the map holds only the
 * transformed ones. Reads, writes and removals lock on the cache object, while creation and reset
 * go through the static instance field.
 */
package com.telbenex.launcher.theme.base.result.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.telbenex.base.util.Md5Utils;

public class MemoryCache implements CacheStore {

  private static final int MAX_CACHE_SIZE = 1024 * 1024;
  private static MemoryCache instance;
  private LruCache<String, Object> cache = null;

  private MemoryCache() {
    cache = new LruCache<String, Object>(MAX_CACHE_SIZE) {

      @Override
      protected int sizeOf(String key, Object value) {
        return entrySize(key, value);
      }

      // Example: a 100 by 100 ARGB_8888 bitmap typically has 400 row bytes, so it weighs 40000,
      // and about 26 such bitmaps fit before the least recently used ones are evicted.
      protected int entrySize(String key, Object value) {
        if (value instanceof Bitmap) {
          Bitmap bitmap = (Bitmap) value;
          // Not getByteCount(): it gives 0 once the bitmap is recycled, and LruCache needs the same size on removal.
          return bitmap.getRowBytes() * bitmap.getHeight();
        }
        // Non-bitmap values fall back to LruCache's default size of one per entry.
        return super.sizeOf(key, value);
      }
    };
  }

  public static synchronized MemoryCache getInstance() {
    if (instance == null) {
      instance = new MemoryCache();
    }
    return instance;
  }

  @Override
  public boolean containsKey(String key) {
    synchronized (cache) {
      // Checking the snapshot copy means a presence test is not counted as an access and does not
      // reorder the LRU list.
      return cache.snapshot().containsKey(Md5Utils.md5String(key));
    }
  }

  @Override
  public byte[] getBytes(String key) {
    return null;
  }

  @Override
  public void reset() {
    // The next getInstance call builds a new, empty cache.
    instance = null;
  }

  @Override
  public boolean remove(String key) {
    synchronized (cache) {
      cache.remove(Md5Utils.md5String(key));
      return true;
    }
  }

  @Override
  public Object get(String key) {
    synchronized (cache) {
      String md5 = Md5Utils.md5String(key);
      Object result = cache.get(md5);

      // A bitmap recycled after it was stored can no longer be used, so it is dropped and reported
      // as a miss.
      if (result instanceof Bitmap && ((Bitmap) result).isRecycled()) {
        cache.remove(md5);
        return null;
      }

      return result;
    }
  }

  @Override
  public boolean clear() {
    synchronized (cache) {
      cache.evictAll();
      return true;
    }
  }

  @Override
  public boolean put(String key, Object value) {
    return put(key, value, -1L);
  }

  @Override
  public boolean put(String key, Object value, long timestamp) {
    // LruCache rejects null values, so a null value returns false instead of being stored.
    if (value != null) {
      synchronized (cache) {
        cache.put(Md5Utils.md5String(key), value);
        return true;
      }
    }
    return false;
  }

}
