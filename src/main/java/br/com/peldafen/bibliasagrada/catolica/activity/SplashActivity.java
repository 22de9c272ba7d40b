/*
 * Shows a splash screen with a seconds countdown while an interstitial ad loads, then either shows
 * the ad or opens the dashboard. The countdown and the ad load run in parallel and meet in the
 * timer's onFinish: if an ad has arrived and no load is pending it is shown, otherwise the
 * dashboard starts at once. When the ad is dismissed or fails to show, its callback opens the
 * dashboard instead. remainingMillis and countdownRunning let onPause and onResume stop the timer
 * and continue it from the last tick.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.peldafen.bibliasagrada.catolica.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public final class SplashActivity extends BaseAppCompatActivity {
    private final static String TAG = "SplashActivity";
    /**
     * Length of the countdown: three seconds.
     */
    private final static long DELAY_MS = 3000L;

    /**
     * True from the start of a load until onAdLoaded or onAdFailedToLoad; guards startSplashTimer
     * against a second load and makes onFinish skip the ad while set.
     */
    private boolean adLoading;
    /**
     * Cleared only in onFinish, so onResume restarts the timer only if it had not yet finished.
     */
    private boolean countdownRunning;
    private AdManagerInterstitialAd interstitialAd;
    private CountDownTimer countDownTimer;
    /**
     * Time left as of the last tick, used to continue the countdown after a pause.
     */
    private long remainingMillis;

    private void startDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
    }

    /**
     * Any existing timer is cancelled first so a resumed countdown never runs beside the old one.
     */
    private void createCountdown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        TextView loadingAds = findViewById(R.id.wait);
        TextView wait = findViewById(R.id.loadingAds);
        // The timer ticks every 50 ms, so the seconds text refreshes many times per second but
        // changes only once per second.
        countDownTimer = new CountDownTimer(millis, 50L) {
            @Override
            public void onFinish() {
                countdownRunning = false;
                if (wait != null && loadingAds != null) {
                    wait.setText("");
                    loadingAds.setText("");
                }
                // The ad is shown only if one has loaded and no load is still pending; otherwise
                // the dashboard opens without waiting longer.
                if (!adLoading && interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
                } else {
                    startDashboard();
                }
            }

            @Override
            public void onTick(long l) {
                remainingMillis = l;
                // Reads the device's system locale rather than the app's; Spanish and Portuguese
                // both take the "segundos" text, every other language takes "seconds".
                String appLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
                switch (appLanguageCode) {
                    case "es":
                    case "pt":
                        appLanguageCode = "pt";
                        break;
                    default:
                        appLanguageCode = "en";
                        break;
                }
                String secondsText = "";
                switch (appLanguageCode) {
                    case "es":
                    case "pt":
                        secondsText = "x segundos";
                        break;
                    default:
                        secondsText = "x seconds";
                        break;
                }
                // Rounds up to whole seconds: 2950 ms left gives 2 + 1 = "3", and 999 ms gives
                // "1".
                secondsText = secondsText.replace("x", (l / 1000) + 1 + "");
                if (wait != null) {
                    wait.setText(secondsText);
                }
            }
        };
    }

    /**
     * Marks the countdown as running before the timer exists, so a pause during setup still leads
     * to a restart on resume.
     */
    private void startCountdown(long millis) {
        countdownRunning = true;
        remainingMillis = millis;
        createCountdown(millis);
        countDownTimer.start();
    }

    /**
     * Shows a loaded ad right away, or starts a fresh load and countdown when none is ready.
     */
    private void showAd() {
        if (this.interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startSplashTimer();
        }
    }

    /**
     * A load starts only if none is pending, but the countdown restarts in every case.
     */
    private void startSplashTimer() {
        if (!adLoading) {
            adLoading = true;
            loadInterstitialAd();
        }
        startCountdown(DELAY_MS);
    }

    public void loadInterstitialAd() {
        Bundle extras = new Bundle();
        // "npa" set to "1" asks AdMob for non-personalized ads when the SHOW_NOT_RELEVANTS_ADS
        // preference is true; otherwise it is "0".
        extras.putString(
                "npa",
                getPrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false) ? "1" : "0");

        AdManagerAdRequest adRequest =
                (AdManagerAdRequest) new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
                        extras)
                        .build();
        // Registers these device ids with the Mobile Ads SDK so that requests from those devices
        // are served test ads.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Loading is asynchronous; one of the two callbacks below later updates adLoading and
        // interstitialAd.
        AdManagerInterstitialAd.load(this, ads.AdUnitIds.getInterstitialId(this), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                // Clearing adLoading here lets onFinish show this ad once the countdown ends.
                adLoading = false;
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // The ad is dropped after one showing, and the dashboard opens next.
                        interstitialAd = null;
                        startDashboard();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        interstitialAd = null;
                        startDashboard();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                        // Swaps the splash layout for a blank one while the ad is on screen.
                        setContentView(R.layout.black_screen);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // With no ad, onFinish falls through to the dashboard.
                interstitialAd = null;
                adLoading = false;
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(),
                                loadAdError.getCode(),
                                loadAdError.getMessage());

            }
        });
    }

    /**
     * Back presses are ignored, so the user can leave the splash only through the countdown or the
     * ad.
     */
    @Override
    public void onBackPressed() {
        //Ignore the user
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // startSplashTimer follows at once; because adLoading is now true, it starts only the
        // countdown.
        loadInterstitialAd();
        startSplashTimer();

    }

    @Override
    public void onPause() {
        // countDownTimer is always set by the time of a pause, because onCreate has already
        // started the countdown.
        countDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues from the last recorded tick rather than from the full delay.
        if (countdownRunning) {
            startCountdown(remainingMillis);
        }
    }
}
