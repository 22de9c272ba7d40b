// Stand-in for Facebook Audience Network (audience-network-sdk): not served here; only the members this app calls.
// Every load here fails with code 1000 (network error): no ad network is reachable in this build.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    public static final int NETWORK_ERROR_CODE = 1000;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    // Reports the failed load to the listener on the main thread, where the real SDK calls it.
    static void reportNoAd(Ad ad, AdListener listener) {
        // The real AdError has no reportNoAd method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(NETWORK_ERROR_CODE));
                }
            }
        });
    }
}
