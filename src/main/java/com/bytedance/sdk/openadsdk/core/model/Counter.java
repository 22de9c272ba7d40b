/*
 * Holds one mutable int that starts at zero.
 */
package com.bytedance.sdk.openadsdk.core.model;

public class Counter {
  private int value = 0;

  public int getValue() {
    return this.value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
