/*
 * Gathers touch data like AdConfig's together with four two-element ranges (size, padding, margin,
 * offset), a ratio, a mode and a threshold, and serialises them to a JSONObject.
 * DisplayConfig.Builder collects values through chained setters, and build() copies them into
 * final fields. It keeps the array and SparseArray references as they are rather than copying
 * them. toJson() walks the fields in a fixed order. Every key comes from StringDecoder.decode or
 * xorDecode, so no key text is written in this class.
 */
package com.bytedance.sdk.openadsdk.core.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.SlotConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayConfig {
  /**
   * Each range array is written by toJson only when it is non-null and holds exactly two values;
   * any other length adds no keys.
   */
  private final int[] paddingRange;
  private final float downX;
  private final float downY;
  private final float upX;
  private final long endTime;
  private final long startTime;
  private final float upY;
  private SparseArray<SlotConfig.SlotEntry> clickAreas;
  private final int[] offsetRange;
  private final String extra;
  private final int sceneCode;
  private final int width;
  private final int height;
  private final int clickType;
  private final int[] marginRange;
  private final int[] sizeRange;
  private final int mode;
  private final float threshold;
  private final float ratio;

  // XORs each character with its index.
  public static String xorDecode(String encoded) {
    // Applying it twice restores the input, because XOR with the same index cancels out; index 0
    // is unchanged, and for example 'a' (97) at index 1 becomes 96, while null input throws
    // NullPointerException.
    char[] chars = encoded.toCharArray();

    for (int index = 0; index < chars.length; ++index) {
      chars[index] ^= (char) index;
    }

    return new String(chars);
  }

  private DisplayConfig(@NonNull DisplayConfig.Builder builder) {
    this.sizeRange = builder.sizeRange;
    this.paddingRange = builder.paddingRange;
    this.offsetRange = builder.offsetRange;
    this.marginRange = builder.marginRange;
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
    this.clickAreas = builder.clickAreas;
    this.extra = builder.extra;
    this.ratio = builder.ratio;
    this.mode = builder.mode;
    this.threshold = builder.threshold;
  }

  public JSONObject toJson() {
    JSONObject Jo = new JSONObject();

    // Any exception thrown while filling stops the remaining puts; the catch discards it, and the
    // method returns whatever keys were added so far, never null.
    try {
      // putOpt returns the same object, so the two calls chain onto Jo; it skips a key whose value
      // is null, which the int elements here never are.
      if (this.sizeRange != null && this.sizeRange.length == 2) {
        Jo.putOpt(StringDecoder.decode(""), this.sizeRange[0]).putOpt(StringDecoder.decode(""), this.sizeRange[1]);
      }

      if (this.paddingRange != null && this.paddingRange.length == 2) {
        Jo.putOpt(StringDecoder.decode(""), this.paddingRange[0]).putOpt(StringDecoder.decode(""), this.paddingRange[1]);
      }

      if (this.marginRange != null && this.marginRange.length == 2) {
        Jo.putOpt(StringDecoder.decode(""), this.marginRange[0]).putOpt(StringDecoder.decode(""), this.marginRange[1]);
      }

      if (this.offsetRange != null && this.offsetRange.length == 2) {
        Jo.putOpt(StringDecoder.decode(""), this.offsetRange[0]).putOpt(StringDecoder.decode(""), this.offsetRange[1]);
      }

      JSONObject clickJson = new JSONObject();
      JSONArray areaArray = new JSONArray();
      // Areas are emitted in the SparseArray's ascending key order, but the keys themselves are
      // dropped, so only position remains; null entries are skipped, so the array can be shorter
      // than size().
      if (this.clickAreas != null) {
        for (int index = 0; index < this.clickAreas.size(); ++index) {
          SlotConfig.SlotEntry entry = this.clickAreas.valueAt(index);
          if (entry != null) {
            JSONObject entryJson = new JSONObject();
            // Each area becomes its own object holding the entry's right, top, left and bottom
            // values.
            entryJson.putOpt(StringDecoder.decode(""), entry.right).putOpt(StringDecoder.decode(""), entry.top)
                    .putOpt(StringDecoder.decode(""), entry.left)
                    .putOpt(StringDecoder.decode(""), entry.bottom);
            areaArray.put(entryJson);
          }
        }
      }

      // The scene code and the area array are nested in a separate object, which is added to the
      // top-level object below with the other fields.
      clickJson.putOpt(xorDecode(""), this.sceneCode).putOpt(StringDecoder.decode(""), areaArray);
      // Coordinates are stored as strings, for example 12.5f as "12.5", while the other values go
      // in as numbers; extra is left out when null because putOpt skips null values.
      Jo.putOpt(StringDecoder.decode(""), Float.toString(this.downX)).putOpt(StringDecoder.decode(""), Float.toString(this.downY))
              .putOpt(StringDecoder.decode(""), Float.toString(this.upX)).putOpt(StringDecoder.decode(""), Float.toString(this.upY))
              .putOpt(StringDecoder.decode(""), this.endTime).putOpt(StringDecoder.decode(""), this.startTime)
              .putOpt(StringDecoder.decode(""), this.width)
              .putOpt(StringDecoder.decode(""), this.height).putOpt(StringDecoder.decode(""), this.clickType)
              .putOpt(StringDecoder.decode(""), clickJson)
              .putOpt(StringDecoder.decode(""), this.ratio).putOpt(StringDecoder.decode(""), this.mode)
              .putOpt(StringDecoder.decode(""), this.threshold).putOpt(StringDecoder.decode(""), this.extra);
    } catch (Exception ignored) {
    }

    return Jo;
  }

  /**
   * Unset fields keep Java defaults, and unlike AdConfig.Builder the click-area map starts null,
   * in which case toJson writes an empty area array.
   */
  public static class Builder {
    private int[] paddingRange;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private long endTime;
    private long startTime;
    private SparseArray<SlotConfig.SlotEntry> clickAreas;
    /**
     * mode, ratio and threshold are package-private, so classes in this package can set them
     * directly without the setters.
     */
    int mode;
    private int[] offsetRange;
    private int sceneCode;
    private int width;
    private int height;
    private int clickType;
    private String extra;
    private int[] marginRange;
    private int[] sizeRange;
    float ratio;
    float threshold;

    public Builder setRatio(float ratio) {
      this.ratio = ratio;
      return this;
    }

    public Builder setSceneCode(int sceneCode) {
      this.sceneCode = sceneCode;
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

    public Builder setMarginRange(int[] marginRange) {
      this.marginRange = marginRange;
      return this;
    }

    /**
     * Each call creates a new instance that shares the builder's current array and SparseArray
     * references.
     */
    public DisplayConfig build() {
      return new DisplayConfig(this);
    }

    public Builder setThreshold(float threshold) {
      this.threshold = threshold;
      return this;
    }

    public Builder setMode(int mode) {
      this.mode = mode;
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder setSizeRange(int[] sizeRange) {
      this.sizeRange = sizeRange;
      return this;
    }

    public Builder setUpY(float upY) {
      this.upY = upY;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setPaddingRange(int[] paddingRange) {
      this.paddingRange = paddingRange;
      return this;
    }

    public Builder setUpX(float upX) {
      this.upX = upX;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setOffsetRange(int[] offsetRange) {
      this.offsetRange = offsetRange;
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

    public Builder setDownX(float downX) {
      this.downX = downX;
      return this;
    }
  }
}
