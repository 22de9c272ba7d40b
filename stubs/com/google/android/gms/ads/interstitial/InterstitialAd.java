// Stand-in for Google Mobile Ads (play-services-ads): not served here; only the members this app calls.
// An interstitial never fills: load reports the failure to its callback on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /**
     * Ignores unit id and request; nothing is fetched.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        LoadAdError.onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noAd());
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
