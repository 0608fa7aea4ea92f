/*
 * Runs list and image downloads one at a time on a single background thread and posts every result
 * to the main thread. responseCache is read and written on the main thread, so it has no locking.
 * Subclasses supply the request path, the JSON parsing, a log tag and a hook that runs after each
 * list load. The request url is the data source followed by the built path, so setDataSource comes
 * before loadPage. release empties the cache and stops the executor.
 */
package com.telbenex.launcher.theme.base.result.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.telbenex.base.theme.ResultCallback;
import com.telbenex.base.util.ThemeLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads lists page by page and images from the data source, off the main thread, and answers on
 * the main thread. Each list's pages are merged into responseCache under the list's key url.
 */
public abstract class BaseLoader {

  /**
   * Written only inside loadPage's runnable posted to the main thread; getResponse reads it
   * without synchronisation.
   */
  protected final Map<String, BaseResponse> responseCache = new HashMap<String, BaseResponse>();

  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String dataSource;

  public void setDataSource(String url) {
    dataSource = url;
  }

  /**
   * Loads a page of the list kept under url: a Refresh replaces what is held, LoadMore appends.
   * Then onDataReady runs and the callback gets whether a page came, with url.
   */
  public void loadPage(final String url, final RequestType requestType, int pageSize, final ResultCallback callback) {
    // Built on the calling thread, so a data source changed after this call does not affect this
    // request. With no data source set, the string starts with "null".
    final String requestUrl = dataSource + buildRequestUrl(url, requestType, pageSize, null);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        BaseResponse response = null;
        try {
          // A failed download, a non-200 status or bad JSON leaves response null.
          response = parseResponse(url, getTag(), new JSONObject(new String(download(requestUrl), "UTF-8")));
        } catch (IOException | JSONException e) {
          ThemeLog.warnWithThrowable(getTag(), "list load failed: " + requestUrl, e);
        }
        final BaseResponse page = response;
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (page != null) {
              BaseResponse held = responseCache.get(url);
              // For LoadMore, the earlier items go in front of the new page. For example, 20 held
              // items plus a page of 10 give a cached response of 30 items whose other fields come
              // from the newest page. Refresh drops the held items.
              if (requestType != RequestType.Refresh && held != null) {
                page.getItems().addAll(0, held.getItems());
              }
              page.setCached(true);
              // The merged page replaces the held entry, so getResponse returns the newest page
              // object.
              responseCache.put(url, page);
            }
            // onDataReady and the callback also run when the load failed; in that case the old
            // cache entry stays in place.
            onDataReady(callback);
            callback.onResult(page != null, url, null);
          }
        });
      }
    });
  }

  public BaseResponse getResponse(String url) {
    return responseCache.get(url);
  }

  /**
   * Gives the image at url, from the MemoryCache when it holds it, else downloaded and kept there.
   */
  public void load(final String url, final ImageCallback<Pair<String, Bitmap>> callback) {
    final MemoryCache cache = MemoryCache.getInstance();
    final Object cached = cache.get(url);
    // A null or non-Bitmap entry fails instanceof, so the image is downloaded again.
    if (cached instanceof Bitmap) {
      // Even a cache hit answers through the main handler, so the callback never runs inside load
      // itself.
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onResult(true, new Pair<String, Bitmap>(url, (Bitmap) cached));
        }
      });
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = null;
        try {
          byte[] bytes = download(url);
          // decodeByteArray returns null for bytes that are not a decodable image, and the
          // callback sees that as failure.
          bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
          ThemeLog.warnWithThrowable(getTag(), "image load failed: " + url, e);
        }
        cache.put(url, bitmap);
        final Bitmap image = bitmap;
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onResult(image != null, new Pair<String, Bitmap>(url, image));
          }
        });
      }
    });
  }

  private static byte[] download(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      // Any status other than 200, including other 2xx codes, is treated as an error.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      in.close();
      return out.toByteArray();
    } finally {
      // disconnect is in finally, so the connection is released on success, on a bad status and on
      // a read error.
      connection.disconnect();
    }
  }

  public void release() {
    responseCache.clear();
    // shutdown lets already submitted loads finish but rejects new ones, so a loadPage or load
    // after release fails at execute.
    executor.shutdown();
  }

  public abstract void onDataReady(ResultCallback callback);

  public abstract BaseResponse getLocalData();

  protected abstract BaseResponse parseResponse(String url, String name, JSONObject json) throws JSONException;

  public abstract String getTag();

  public abstract String buildRequestUrl(String url, RequestType requestType, int pageSize, JSONObject jsonObject);
}
