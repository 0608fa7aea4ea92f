package com.telbenex.launcher.theme.base.result.cache;

import com.telbenex.launcher.theme.base.result.remote.model.LoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page from the server and what it says of the whole list. Once stored in a loader's cache
 * it is cached, and its items grow with each next page.
 */
public abstract class BaseResponse<T> implements LoadState {

  private String version;
  private long timestamp;
  private boolean hasMore;
  private String stime;
  private String message;
  private int count;
  private int total;
  private int offset;
  private String upack;
  private boolean cached;
  private List<T> items = new ArrayList<T>();

  public void setVersion(String version) {
    this.version = version;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public boolean hasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setStime(String stime) {
    this.stime = stime;
  }

  @Override
  public void setMessage(String message) {
    this.message = message;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setUpack(String upack) {
    this.upack = upack;
  }

  public List<T> getItems() {
    return items;
  }

  public void setItems(List<T> items) {
    this.items = items;
  }

  /**
   * The items held so far, over every page loaded.
   */
  public int getTotalCount() {
    return items.size();
  }

  @Override
  public boolean isCached() {
    return cached;
  }

  void setCached(boolean cached) {
    this.cached = cached;
  }
}
