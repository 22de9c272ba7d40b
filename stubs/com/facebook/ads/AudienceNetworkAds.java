// Stand-in for Facebook Audience Network (audience-network-sdk): not served here; only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
