/*
 * Holds one theme's fields behind plain getters and setters. No method validates, converts or
 * derives a value: each setter stores its argument as given, so nulls, negatives and empty strings
 * pass straight through. Fields never set keep Java defaults, which are null for the strings and
 * the list and 0 for the numbers.
 */
package com.telbenex.launcher.theme.base.result;

import java.util.List;

/**
 * One theme of the theme server's list.
 */
public class ThemeItem {

  private String author;
  private int downloadCount;
  private int favoriteCount;
  /**
   * id is a long while the counts are int, so a count above Integer.MAX_VALUE cannot be held here.
   */
  private long id;
  private String imageUrl;
  private String newCoverUrl;
  private String name;
  private String packageName;
  /**
   * size is kept as text, not a number, so any unit or formatting is exactly what the setter
   * received.
   */
  private String size;
  private String thumbnailUrl;
  private String downloadUrl;
  private String version;
  private int recommend;
  /**
   * images stays null until setImages is called, so a reader must check it before iterating.
   */
  private List<String> images;
  private int showPosition;
  private String country;
  private String versionFlag;
  private String lockerDownloadUrl;
  private String cpack;

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public int getDownloadCount() {
    return downloadCount;
  }

  public void setDownloadCount(int downloadCount) {
    this.downloadCount = downloadCount;
  }

  public int getFavoriteCount() {
    return favoriteCount;
  }

  public void setFavoriteCount(int favoriteCount) {
    this.favoriteCount = favoriteCount;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getNewCoverUrl() {
    return newCoverUrl;
  }

  public void setNewCoverUrl(String newCoverUrl) {
    this.newCoverUrl = newCoverUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public int getRecommend() {
    return recommend;
  }

  public void setRecommend(int recommend) {
    this.recommend = recommend;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through the returned list show in
   * this item.
   */
  public List<String> getImages() {
    return images;
  }

  /**
   * Keeps a reference to the caller's list, so later changes to that list are visible here.
   */
  public void setImages(List<String> images) {
    this.images = images;
  }

  public int getShowPosition() {
    return showPosition;
  }

  public void setShowPosition(int showPosition) {
    this.showPosition = showPosition;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getVersionFlag() {
    return versionFlag;
  }

  public void setVersionFlag(String versionFlag) {
    this.versionFlag = versionFlag;
  }

  public String getLockerDownloadUrl() {
    return lockerDownloadUrl;
  }

  public void setLockerDownloadUrl(String lockerDownloadUrl) {
    this.lockerDownloadUrl = lockerDownloadUrl;
  }

  public String getCpack() {
    return cpack;
  }

  public void setCpack(String cpack) {
    this.cpack = cpack;
  }
}
