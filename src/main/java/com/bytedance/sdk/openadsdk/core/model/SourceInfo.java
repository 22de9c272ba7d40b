/*
 * Plain holder for a source's name, URL and integer type, each read and written through its own
 * getter and setter without validation.
 */
package com.bytedance.sdk.openadsdk.core.model;

public class SourceInfo {
  private String name;
  private String url;
  private int type;

  public String getName() {
    return this.name;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getType() {
    return this.type;
  }
}
