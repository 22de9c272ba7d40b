// Stand-in for Facebook Audience Network (audience-network-sdk): not served here; only the members this app calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
