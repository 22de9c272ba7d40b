/*
 * Holds a list of AdItem objects plus count, label, tag, URL and timestamp metadata, and can index
 * the items by key. Items start as an empty ArrayList and grow through addItem. getItems returns
 * that same list, so callers can change it directly.
 */
package com.bytedance.sdk.openadsdk.core.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemList {
  private int count;
  private String label;
  private List<AdItem> items = new ArrayList<>();
  private long timestamp;
  private String tag;
  private String url;

  // Indexes the items by key; returns null when the list is null or no item has a key.
  public static Map<String, AdItem> indexItems(ItemList list) {
    Map<String, AdItem> result;
    build:
    {
      if (list == null) {
        result = null;
      } else {
        result = new HashMap<>();
        Iterator<AdItem> iterator = list.getItems().iterator();

        while (iterator.hasNext()) {
          AdItem item = iterator.next();
          // Items with null or empty keys are left out; when two items share a key, the later one
          // replaces the earlier.
          if (!TextUtils.isEmpty(item.getKey())) {
            result.put(item.getKey(), item);
          }
        }

        // An empty map falls out of the labelled block to the null assignment below, so callers
        // get either null or a map with at least one entry.
        if (result.size() != 0) {
          break build;
        }
      }

      result = null;
    }

    return result;
  }

  public int getCount() {
    return this.count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void addItem(AdItem item) {
    this.items.add(item);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public List<AdItem> getItems() {
    return this.items;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
