/*
 * Fetches pages of themes from the base URL set at construction and turns each JSON reply into a
 * ThemeListResponse. The inherited loader calls buildRequestUrl to form a tlist request, taking
 * the offset from the response cached for the same URL. It then hands the reply to parseResponse,
 * which fills page metadata and builds one ThemeItem per entry of the data array. A single shared
 * instance exists until release clears it.
 */
package com.telbenex.launcher.theme.base.result.cache;

import android.graphics.Bitmap;
import android.util.Pair;

import com.telbenex.launcher.theme.base.result.ThemeItem;
import com.telbenex.launcher.theme.base.result.remote.model.UrlBuilder;
import com.telbenex.base.theme.ResultCallback;
import com.telbenex.launcher.common.util.PrivacyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeImageRequest extends BaseLoader {

  private static final String TAG = "THEME_IMAGE_REQEUST";

  public static final String HOT_DATA_TYPE = "DATA_HOT";

  private static volatile ThemeImageRequest instance;

  public static final int TYPE_HOT = 2;

  private ThemeImageRequest() {
    setDataSource(PrivacyUtils.getBaseUrl());
  }

  /**
   * Double-checked locking: the volatile field makes a fully built instance visible to threads
   * that skip the lock.
   */
  public static ThemeImageRequest getInstance() {
    if (instance == null) {
      synchronized (ThemeImageRequest.class) {
        if (instance == null) {
          instance = new ThemeImageRequest();
        }
      }
    }
    return instance;
  }

  @Override
  public void onDataReady(final ResultCallback callback) {

  }

  /**
   * Absent fields become defaults: empty strings, zero for numbers including is_recommand and
   * show_position, and an empty image list when images is missing.
   */
  private static ThemeItem parseThemeImage(JSONObject json) throws JSONException {
    ThemeItem theme = new ThemeItem();

    theme.setAuthor(json.optString("author"));
    theme.setDownloadCount(json.optInt("download_count"));
    theme.setFavoriteCount(json.optInt("favorite_count"));
    theme.setId(json.optLong("id"));
    theme.setImageUrl(json.optString("image_url"));
    theme.setNewCoverUrl(json.optString("newcover_url"));
    theme.setName(json.optString("name"));
    theme.setPackageName(json.optString("packageName"));
    theme.setSize(json.optString("size"));
    theme.setThumbnailUrl(json.optString("thumbnail_url"));
    theme.setDownloadUrl(json.optString("download_url"));
    theme.setVersion(json.optString("version"));
    theme.setRecommend(json.optInt("is_recommand", 0));
    List<String> images = new ArrayList<String>();

    JSONArray arr = json.optJSONArray("images");
    if (arr != null) {
      for (int i = 0; i < arr.length(); i++) {
        images.add(arr.getString(i));
      }
    }
    theme.setImages(images);

    theme.setShowPosition(json.optInt("show_position", 0));

    theme.setCountry(json.optString("country"));

    theme.setVersionFlag(json.optString("version_flag"));

    theme.setLockerDownloadUrl(json.optString("locker_download_url"));
    theme.setCpack(json.optString("cpack"));

    return theme;
  }

  public void loadImages(final String url,
      final ImageCallback<Pair<String, Bitmap>> callback) {
    load(url, callback);
  }

  @Override
  public BaseResponse getLocalData() {
    return null;
  }

  @Override
  protected BaseResponse parseResponse(String url, String name, JSONObject json)
      throws JSONException {
    return parseListResponse(json);
  }

  private int getOffset(String url, RequestType requestType) {
    // A refresh starts from offset zero.
    if (requestType == RequestType.Refresh) {
      return 0;
    }

    // For any other request type, the next page starts at the value that the response cached for
    // this URL reports through getTotalCount(). For example, a cached total of 40 gives offset 40.
    BaseResponse response = responseCache.get(url);
    if (response != null) {
      return response.getTotalCount();
    }
    // -1 marks that nothing is cached for this URL; buildRequestUrl turns it into 0.
    return -1;
  }

  @Override
  public String getTag() {
    return TAG;
  }

  private ThemeListResponse parseListResponse(JSONObject json) throws JSONException {
    ThemeListResponse response = new ThemeListResponse();
    // resCode 0 means success.
    if (json.optInt("resCode", 1) != 0) {
      return null;
    }
    fillResponse(response, json);
    List<ThemeItem> themes = new ArrayList<ThemeItem>();
    JSONArray arr = json.optJSONArray("data");
    if (arr != null) {
      for (int i = 0; i < arr.length(); i++) {
        // A data element that is not a JSON object makes getJSONObject throw, which fails the
        // whole page rather than skipping that entry.
        themes.add(parseThemeImage(arr.getJSONObject(i)));
      }
    }
    response.setItems(themes);
    return response;
  }

  @Override
  public String buildRequestUrl(String url, RequestType requestType, int pageSize, JSONObject jsonObject) {
    int offset = getOffset(url, requestType);
    if (offset == -1) {
      offset = 0;
    }

    UrlBuilder builder = new UrlBuilder("tlist?");
    // Example: a refresh, or a URL with nothing cached, sends 0 under parameter 102.
    builder.put("102", String.valueOf(offset));

    return builder.buildUrl();
  }

  private void fillResponse(ThemeListResponse response, JSONObject json) {
    response.setVersion(json.optString("version"));
    // The timestamp is the local time of parsing, not a value taken from the reply.
    response.setTimestamp(System.currentTimeMillis());
    // A flag turns on only for an exact value of 1; a missing field reads as 0 and leaves it off.
    response.setHasMore(json.optInt("hasMore") == 1);
    response.setDiyEnabled(json.optInt("diyEnabled") == 1);
    response.setStime(json.optString("stime"));
    response.setMessage(json.optString("msg"));
    response.setCount(json.optInt("count"));
    response.setTotal(json.optInt("total"));
    response.setOffset(json.optInt("offset", -1));
    response.setUpack(json.optString("upack"));

  }

  @Override
  public void release() {
    super.release();
    // Clearing the instance after the superclass release makes the next getInstance build a new
    // loader.
    instance = null;
  }

}
