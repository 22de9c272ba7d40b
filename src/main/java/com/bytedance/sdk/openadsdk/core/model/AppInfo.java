/*
 * Holds an app's name, package, download URL, size, rating and comment count, and turns them into
 * a JSONObject. The score and comment-count setters replace out-of-range input with -1, which is
 * also the starting value, so -1 marks both as absent.
 */
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.component.utils.Logger;

import org.json.JSONObject;

public class AppInfo {
  private static int minScore = 1;
  private static int maxScore = 5;
  private String appName = "";
  private int appSize;
  private int commentNum = -1;
  private String downloadUrl = "";
  private String packageName = "";
  private int score = -1;

  public String getDownloadUrl() {
    return this.downloadUrl;
  }

  public void setScore(int score) {
    // Accepts only 1 through 5 inclusive; for example, 0 or 6 stores -1.
    if (score >= minScore && score <= maxScore) {
      this.score = score;
    } else {
      this.score = -1;
    }

  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public String getAppName() {
    return this.appName;
  }

  public void setCommentNum(int commentNum) {
    // Zero and negative counts both become -1, so a stored count is either -1 or positive.
    if (commentNum <= 0) {
      this.commentNum = -1;
    } else {
      this.commentNum = commentNum;
    }

  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getPackageName() {
    return this.packageName;
  }

  public void setAppSize(int appSize) {
    this.appSize = appSize;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public int getScore() {
    return this.score;
  }

  public int getCommentNum() {
    return this.commentNum;
  }

  public int getAppSize() {
    return this.appSize;
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();

    // The keys are snake_case; if a put throws, the error is logged and the object is returned
    // with only the keys added before it.
    try {
      json.put("app_name", this.getAppName());
      json.put("app_size", this.getAppSize());
      json.put("comment_num", this.getCommentNum());
      json.put("download_url", this.getDownloadUrl());
      json.put("package_name", this.getPackageName());
      json.put("score", this.getScore());
    } catch (Exception Exc) {
      Logger.i(Exc.toString());
    }

    return json;
  }
}
