/*
 * Describes one image by URL, local path, pixel size, scale and a stored validity flag, and
 * converts usable ones to TTImage.
 */
package com.bytedance.sdk.openadsdk.core.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTImage;

public class ImageInfo {

  private double scale;
  private String path;
  private String url;
  private boolean valid;
  private int width;
  private int height;

  public static TTImage toTTImage(ImageInfo info) {
    TTImage image;
    // Null or unusable info gives null rather than throwing; the TTImage constructor receives
    // height before width.
    if (info != null && info.isUsable()) {
      image = new TTImage(info.getHeight(), info.getWidth(), info.getUrl(), info.getScale());
    } else {
      image = null;
    }

    return image;
  }

  public String getUrl() {
    return this.url;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  public int getWidth() {
    return this.width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public int getHeight() {
    return this.height;
  }

  public double getScale() {
    return this.scale;
  }

  public boolean isUsable() {
    boolean usable;
    // Usable means a non-empty URL and strictly positive width and height; it ignores the valid
    // flag and the path, so isValid and isUsable can disagree.
    if (!TextUtils.isEmpty(this.url) && this.width > 0 && this.height > 0) {
      usable = true;
    } else {
      usable = false;
    }

    return usable;
  }

  public boolean isValid() {
    return this.valid;
  }

  public String getPath() {
    return this.path;
  }
}
