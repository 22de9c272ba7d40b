/*
 * Requests an interstitial ad from the Google Mobile Ads SDK and keeps the result in a static
 * field that all instances share. Constructing a loader starts a request at once. Before each
 * request, the personalization flag is read from a lazily created preference store, and a fixed
 * test-device list is applied as the SDK-wide configuration. The asynchronous callback then stores
 * the ad, or clears it on failure.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.Activity;
import android.os.Bundle;

import br.com.lanlelin.utils.PreferenceStore;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import ads.AdUnitIds;

public class InterstitialLoader {
    /**
     * Static, so an ad loaded through one instance is returned by every instance; it stays null
     * until a load succeeds and returns to null after a failed one.
     */
    static InterstitialAd interstitialAd;
    static AdView bannerAdView;
    /**
     * Created on first use by getPreferences rather than in the constructor.
     */
    private PreferenceStore preferences;
    private Activity activity;

    public InterstitialLoader(Activity activity) {
        this.activity = activity;
        // activity is assigned first because the load reads both preferences and the ad unit ID
        // from it.
        loadInterstitialAd();
    }

    @SuppressWarnings("unused")
    private InterstitialLoader() {

    }

    public void loadInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            // Sends npa "1" when the stored flag is true and "0" otherwise; a missing flag
            // defaults to false, giving "0".
            extras.putString(
                    "npa",
                    getPreferences().getBoolean(
                        "SHOW_NOT_RELEVANTS_ADS",
                        false
                    ) ? "1" : "0"
            );
            AdManagerAdRequest request = new AdManagerAdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
            testDeviceIds.add("63C5246E6555475C7192DC770177C500");
            testDeviceIds.add("554F55313C3407482C972B811F27A846");
            testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
            testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
            testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
            RequestConfiguration configuration = new RequestConfiguration
                    .Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            // The configuration applies process-wide and is set before the load so that this
            // request uses it.
            MobileAds.setRequestConfiguration(configuration);
            // Returns immediately; the callback fills or clears the static field later, so
            // getInterstitialAd may still see the previous ad.
            InterstitialAd.load(activity, AdUnitIds.getInterstitialId(activity), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    InterstitialLoader.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Refers to the static field, so a failure also discards any ad kept from an
                    // earlier load.
                    interstitialAd = null;
                }
            });
        } catch (Exception e) {
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public final PreferenceStore getPreferences() {
        // Creates the store only on the first call, using the current activity.
        if (preferences == null) {
            preferences = new PreferenceStore(activity);
        }
        return preferences;
    }
}
