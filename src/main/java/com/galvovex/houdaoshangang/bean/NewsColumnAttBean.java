/*
 * Plain holder for a column attribute type, a version and a site id, reachable only through its
 * getters and setters since every field is private.
 */
package com.galvovex.houdaoshangang.bean;

public class NewsColumnAttBean {

  private int newsColumnAttType;
  /**
   * Declared long, so version values beyond the int range still fit.
   */
  private long newsColumnAttVersion;
  private int newsSiteId;

  public int getNewsColumnAttType() {
    return newsColumnAttType;
  }

  public void setNewsColumnAttType(int newsColumnAttType) {
    this.newsColumnAttType = newsColumnAttType;
  }

  public long getNewsColumnAttVersion() {
    return newsColumnAttVersion;
  }

  public void setNewsColumnAttVersion(long newsColumnAttVersion) {
    this.newsColumnAttVersion = newsColumnAttVersion;
  }

  public int getNewsSiteId() {
    return newsSiteId;
  }

  public void setNewsSiteId(int newsSiteId) {
    this.newsSiteId = newsSiteId;
  }
}
