// Stand-in for Google Mobile Ads (play-services-ads): not served here; only the members this app calls.
// Every load here fails with this error: code 2 (network error), as no ad network is reachable in this build.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    // Runs a callback on the main thread, where the real SDK calls its callbacks.
    public static void onMainThread(Runnable callback) {
        // The real LoadAdError has no such method.
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static LoadAdError noAd() {
        return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad network in this build", "com.google.android.gms.ads");
    }
}
