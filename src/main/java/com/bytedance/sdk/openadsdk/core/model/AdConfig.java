/*
 * Carries one recorded touch as an immutable snapshot: press and release coordinates, start and
 * end times, a width and height, a click type, a scene code, free-form extra text and a sparse map
 * of click areas. Callers fill an AdConfig.Builder through chained setters in any order and then
 * call build(). build() copies each builder field into the final fields of a new instance. Numbers
 * left unset stay zero and extra stays null.
 */
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.SlotConfig;

public class AdConfig {

  public final float downX;
  public final float downY;
  public final float upX;
  public final float upY;
  public final long endTime;
  public final long startTime;
  public final int width;
  public final int height;
  public final int clickType;
  public final int sceneCode;
  public final String extra;
  /**
   * The only non-final field; it holds the same SparseArray the builder held, so later changes
   * through either reference show in both.
   */
  public SparseArray<SlotConfig.SlotEntry> clickAreas;

  private AdConfig(@NonNull Builder builder) {
    this.downX = builder.downX;
    this.downY = builder.downY;
    this.upX = builder.upX;
    this.upY = builder.upY;
    this.endTime = builder.endTime;
    this.startTime = builder.startTime;
    this.width = builder.width;
    this.height = builder.height;
    this.clickType = builder.clickType;
    this.sceneCode = builder.sceneCode;
    this.extra = builder.extra;
    this.clickAreas = builder.clickAreas;
  }

  public static class Builder {

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private long endTime;
    private long startTime;
    /**
     * Starts as an empty SparseArray, so a built config has non-null click areas unless
     * setClickAreas was passed null.
     */
    protected SparseArray<SlotConfig.SlotEntry> clickAreas = new SparseArray<>();

    private int width;
    private int height;
    private int clickType;
    private int sceneCode;

    private String extra;

    public Builder setUpY(float upY) {
      this.upY = upY;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setClickAreas(SparseArray<SlotConfig.SlotEntry> clickAreas) {
      this.clickAreas = clickAreas;
      return this;
    }

    public Builder setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    /**
     * Can be called more than once; each call makes a new instance, but all of them share the
     * builder's click-area array.
     */
    public AdConfig build() {
      return new AdConfig(this);
    }

    public Builder setUpX(float upX) {
      this.upX = upX;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder setDownY(float downY) {
      this.downY = downY;
      return this;
    }

    public Builder setClickType(int clickType) {
      this.clickType = clickType;
      return this;
    }

    public Builder setSceneCode(int sceneCode) {
      this.sceneCode = sceneCode;
      return this;
    }

    public Builder setDownX(float downX) {
      this.downX = downX;
      return this;
    }
  }
}
