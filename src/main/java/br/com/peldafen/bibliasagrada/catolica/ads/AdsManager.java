/*
 * Drives Audience Network ads for one activity. It loads banner and rectangle views into the
 * layout's banner_container, and it puts an interstitial in front of a move to another screen. For
 * a move, openAfterAd or showDialogAndOpen store the target class, intent and dialog in fields,
 * start an interstitial load and start a four-second countdown. The move then happens when the ad
 * is dismissed, when a load error is handled, or when the countdown ends without a loaded ad. Each
 * load writes 2 under an ADS_PROVIDER_* preference and keeps a per-format failure counter plus a
 * NEXT_COMPANY flag. Non-network failures pass the same request to AdRotationManager until the
 * fifth one since the last success, which resets the counter.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.NetworkUtils;
import ads.AdUnitIds;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Every navigation call overwrites the target fields below, so one instance tracks only one
 * pending navigation at a time.
 */
public class AdsManager extends AdsBase {

    private Activity activity;
    private InterstitialAdListener interstitialListener;
    /**
     * Kept across showInterstitial calls, unlike the views in showMediumRectangle and destroyAds,
     * which are built anew on each call.
     */
    private AdView bannerView;
    /**
     * Shared by startCountdown and the interstitial error listeners, which cancel it so the
     * countdown does not also open the target after an error has handled navigation.
     */
    private CountDownTimer countDownTimer;
    /**
     * May be null when the countdown starts, so each tick looks it up again until it is found.
     */
    private TextView loadingText;
    /**
     * openTarget reads these three fields; a non-null targetIntent wins over targetClass.
     */
    private Class targetClass;
    private Intent targetIntent;
    private AlertDialog targetDialog;
    /**
     * Set only by openTarget and cleared by no method here; requestInterstitial's error listener
     * checks it so the target is not opened a second time after the countdown has done so.
     */
    private boolean targetOpened;

    /**
     * Callers must supply the activity through the public constructor at the end of the class.
     */
    private AdsManager() {}

    @Override
    public void loadAd() throws AdLoadException {
        // Only starts the SDK; each ad request below is made separately.
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void openAfterAd(Class targetClass) {
        this.targetClass = targetClass;
        // Clears any intent or dialog left from an earlier showDialogAndOpen, so openTarget falls
        // back to targetClass.
        this.targetIntent = null;
        this.targetDialog = null;
        InterstitialAd interstitialAd = new InterstitialAd(activity, AdUnitIds.getFacebookInterstitialId(activity));
        // The load and the countdown run side by side; onFinish shows the ad only if it has loaded
        // by then, so a load that completes after four seconds is never displayed by the
        // countdown.
        requestInterstitial(interstitialAd, activity, 2, targetClass);
        startCountdown(interstitialAd);
    }

    @Override
    public void showDialogAndOpen(Class targetClass, AlertDialog dialog, Intent intent) {
        this.targetClass = targetClass;
        this.targetIntent = intent;
        this.targetDialog = dialog;
        InterstitialAd interstitialAd = new InterstitialAd(activity, AdUnitIds.getFacebookInterstitialId(activity));
        // With no intent the plain listener is used, but targetDialog stays stored, so openTarget
        // still dismisses the dialog if the countdown finishes first.
        if (intent != null) {
            requestInterstitialWithDialog(interstitialAd, activity, 2, targetClass, dialog, intent);
        } else {
            requestInterstitial(interstitialAd, activity, 2, targetClass);
        }
        startCountdown(interstitialAd);
    }

    @Override
    public void showInterstitial() {
        if (bannerView == null) {
            // Created once with the 90-high size and then reused; each call adds it to
            // banner_container again.
            bannerView = new AdView(activity, AdUnitIds.getFacebookBannerId(activity), AdSize.BANNER_HEIGHT_90);
        }
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.addView(bannerView);
        AdListener adListener = new com.facebook.ads.AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    int n = getPreferences(activity).getInt("Medium_Banner_Error", 0);
                    // Network errors leave the counter alone and trigger no rotation; they only
                    // hide the container below.
                    if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                        n++;
                        getPreferences(activity).putInt("Medium_Banner_Error", n);
                        if (bannerView != null) {
                            bannerView.destroy();
                        }
                        // The counter goes 1, 2, 3, 4 with a rotation each time; at the fifth
                        // non-network failure it is reset to 0 and nothing is retried.
                        if (n > 4) {
                            getPreferences(activity).putInt("Medium_Banner_Error", 0);
                        } else {
                            getPreferences(activity).putInt("NEXT_COMPANY", 1);
                            // Hands the same banner request to AdRotationManager after marking
                            // NEXT_COMPANY as 1.
                            new AdRotationManager(activity).showInterstitial();
                        }
                    }

                    // Runs for every error, network or not, so a failed slot takes no space.
                    bannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A success clears the failure count and sets NEXT_COMPANY back to 0.
                    getPreferences(activity).putInt("Medium_Banner_Error", 0);
                    bannerContainer.setVisibility(View.VISIBLE);
                    getPreferences(activity).putInt("NEXT_COMPANY", 0);
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
        };

        // Written before the request is made, so it is stored even if the load later fails.
        getPreferences(activity).putInt("ADS_PROVIDER_BANNER", 2);
        // Request an ad
        AdView.AdViewLoadConfig config = bannerView.buildLoadAdConfig().withAdListener(adListener).build_2();
        bannerView.loadAd(config);
    }

    @Override
    public void showBanner(int type) {
        // The base class handles the given type first; this provider then always adds a rectangle.
        super.showBanner(type);
        showMediumRectangle();
    }

    @Override
    public void showMediumRectangle() {
        // A new 250-high view on each call, so repeated calls add more views to the container.
        AdView adView = new AdView(activity, AdUnitIds.getRectangleId(activity), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                int n = getPreferences(activity).getInt("Medium_Rectangle_Error", 0);
                // Same counting as the banner: only non-network errors count, and the fifth resets
                // to 0 with no hand-off.
                if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                    n++;
                    getPreferences(activity).putInt("Medium_Rectangle_Error", n);
                    if (adView != null) {
                        adView.destroy();
                    }
                    if (n > 4) {
                        getPreferences(activity).putInt("Medium_Rectangle_Error", 0);
                    } else {
                        getPreferences(activity).putInt("NEXT_COMPANY", 1);
                        // Delegates the rectangle slot to AdRotationManager, which is told by
                        // NEXT_COMPANY = 1 that this provider just failed.
                        new AdRotationManager(activity).showMediumRectangle();
                    }
                }

                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                getPreferences(activity).putInt("Medium_Rectangle_Error", 0);
                bannerContainer.setVisibility(View.VISIBLE);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        getPreferences(activity).putInt("ADS_PROVIDER_MEDIUM_RECTANGLE", 2);
        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build_2());
    }

    @Override
    public void destroyAds() {
        // Loads a fresh 50-high banner into banner_container with its own Small_Banner_Error
        // counter, following the same failure rules as the other two banners.
        AdView bannerView = new AdView(activity, AdUnitIds.getFacebookBannerId(activity), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.addView(bannerView);
        AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                int n = getPreferences(activity).getInt("Small_Banner_Error", 0);
                if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                    n++;
                    getPreferences(activity).putInt("Small_Banner_Error", n);
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    if (n > 4) {
                        getPreferences(activity).putInt("Small_Banner_Error", 0);
                    } else {
                        getPreferences(activity).putInt("NEXT_COMPANY", 1);
                        // On a counted failure, AdRotationManager's destroyAds is called for the
                        // same slot.
                        new AdRotationManager(activity).destroyAds();
                    }
                }
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Unlike the other two banner listeners, a success here does not touch
                // NEXT_COMPANY.
                getPreferences(activity).putInt("Small_Banner_Error", 0);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        getPreferences(activity).putInt("ADS_PROVIDER_BANNER", 2);
        // Request an ad
        bannerView.loadAd(bannerView.buildLoadAdConfig().withAdListener(adListener).build_2());
    }

    // Counts down, then shows the ad if it loaded or opens the target screen.
    private void startCountdown(InterstitialAd interstitialAd) {
        loadingText = activity.findViewById(R.id.loadingAds);
        // Maps the system language to es or pt and any other language to en; the stored
        // userlanguage preference overrides this default.
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        String s = "pt";
        switch (language) {
            case "es":
                s = "es";
                break;
            case "pt":
                break;
            case "en":
            default:
                s = "en";
                break;
        }
        String userLanguage = getPreferences(activity).getString("userlanguage", s);
        // Four seconds with one-second ticks; the tick text and onFinish share the loadingText
        // field.
        this.countDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (loadingText == null) {
                    try {
                        loadingText = activity.findViewById(R.id.loadingAds);
                    } catch (Exception ignored) {}
                }
                // Offline, the countdown text is hidden but the timer keeps running.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    if (loadingText != null) {
                        loadingText.setVisibility(View.INVISIBLE);
                    }
                }

                // Integer division drops the remainder: 2950 ms gives 2, so with userlanguage pt
                // the text reads "2 segundos"; under 1000 ms gives 0 and the text is cleared.
                long total = millisUntilFinished / 1000;
                int intTotal = (int) total;

                if (intTotal != 0) {
                    String segundos;
                    switch (userLanguage) {
                        case "en":
                            segundos = " seconds";
                            break;
                        case "pt":
                        case "es":
                            segundos = " segundos";
                            break;
                        default:
                            segundos = " seconds";
                            break;
                    }
                    if (loadingText != null) {
                        loadingText.setText(intTotal + segundos);
                    }
                } else {
                    if (loadingText != null) {
                        loadingText.setText("");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (loadingText != null) {
                    loadingText.setText("");
                }
                try {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } catch (Exception ignored) {}

                try {
                    // A loaded ad is shown over a black layout; its listener then finishes the
                    // activity and opens the target on dismissal.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        activity.setContentView(R.layout.black_screen);
                        interstitialAd.show();
                    } else {
                        openTarget();
                    }
                } catch (Exception ignored) {
                    openTarget();
                }
            }
        };

        countDownTimer.start();
    }

    private void openTarget() {
        // Set before navigating so a later error callback from the plain interstitial listener
        // returns early.
        targetOpened = true;
        if (targetDialog != null) {
            try {
                targetDialog.dismiss();
            } catch (Exception ignored) {}
        }
        // The current activity is finished first, then the intent, or else the class, is opened.
        activity.finish();
        if (targetIntent != null) {
            IntentUtils.openIntent(activity, targetIntent);
        } else {
            IntentUtils.openActivity(activity, targetClass);
        }
    }

    /**
     * Builds the listener for a class-only target and starts the load; the countdown started by
     * the caller supplies the fallback when no ad arrives.
     */
    public void requestInterstitial(InterstitialAd interstitialAd, Activity activity, int adsProvider, Class targetClass) {
        this.targetClass = targetClass;

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                getPreferences(activity).putInt("Intersttial_Error", 0);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) throws AdLoadException {
                // A network error does nothing here; the countdown keeps running and its onFinish
                // opens the target, because no ad has loaded.
                if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                    getPreferences(activity).putInt("NEXT_COMPANY", 1);
                    int n = getPreferences(activity).getInt("Intersttial_Error", 0);
                    n++;
                    getPreferences(activity).putInt("Intersttial_Error", n);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The counter has already been raised, but if the countdown already navigated,
                    // no second navigation or rotation follows.
                    if (targetOpened) {
                        return;
                    }
                    // On the fifth counted failure the ad is skipped: the counter goes back to 0
                    // and the target opens directly; failures one to four ask AdRotationManager to
                    // show its interstitial and then open the target.
                    if (n > 4) {
                        getPreferences(activity).putInt("Intersttial_Error", 0);
                        activity.finish();
                        IntentUtils.openActivity(activity, targetClass);
                    } else{
                        new AdRotationManager(activity).showInterstitialThenOpen(activity, targetClass);
                    }
                }

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing a shown ad is the normal way navigation happens after a successful load.
                Log.e("TAG", "Interstitial ad dismissed.");
                activity.finish();
                IntentUtils.openActivity(activity, targetClass);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

        };

        getPreferences(activity).putInt("ADS_PROVIDER_INTERSTITIAL", 2);
        // Create an InterstitialAdLoadConfig builder and call withAdListener().
        InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig  = interstitialAd.buildLoadAdConfig();
        loadAdConfig.withAdListener(interstitialAdListener);

        // Load a fullscreen ad using the same ad placement ID.
        interstitialAd.loadAd(loadAdConfig.build_2());
    }

    /**
     * Like requestInterstitial, but the intent, when present, is opened instead of targetClass,
     * and the dialog is closed once an error occurs or the ad is shown.
     */
    public void requestInterstitialWithDialog(InterstitialAd interstitialAd, Activity activity, int adsProvider, Class targetClass, AlertDialog alertDialog, Intent intent) {
        this.targetClass = targetClass;
        this.targetIntent = intent;

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                getPreferences(activity).putInt("Intersttial_Error", 0);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) throws AdLoadException {
                // Closed on every error, network or not, before any other handling.
                if (alertDialog != null) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ignored) {}
                }
                if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                    getPreferences(activity).putInt("NEXT_COMPANY", 1);
                    int n = getPreferences(activity).getInt("Intersttial_Error", 0);
                    n++;
                    getPreferences(activity).putInt("Intersttial_Error", n);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Same five-failure rule as requestInterstitial; this listener does not check
                    // targetOpened before navigating or rotating.
                    if (n > 4) {
                        getPreferences(activity).putInt("Intersttial_Error", 0);
                        activity.finish();
                        if (intent != null) {
                            IntentUtils.openIntent(activity, intent);
                        } else {
                            IntentUtils.openActivity(activity, targetClass);
                        }
                    } else{
                        // The hand-off to AdRotationManager keeps the intent when one is given, or
                        // keeps only the class and dialog otherwise.
                        if (intent != null) {
                            new AdRotationManager(activity).showAdThenIntent(activity, targetClass, alertDialog, intent);
                        } else {
                            new AdRotationManager(activity).showInterstitialWithDialog(activity, targetClass, alertDialog);
                        }
                    }
                }

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                activity.finish();
                if (intent != null) {
                    IntentUtils.openIntent(activity, intent);
                } else {
                    IntentUtils.openActivity(activity, targetClass);
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The dialog is dismissed once the full-screen ad covers the screen.
                if (alertDialog != null) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ignored) {}
                }
                Log.e("TAG", "Interstitial ad displayed.");
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

        };

        getPreferences(activity).putInt("ADS_PROVIDER_INTERSTITIAL", 2);
        // Create an InterstitialAdLoadConfig builder and call withAdListener().
        InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig  = interstitialAd.buildLoadAdConfig();
        loadAdConfig.withAdListener(interstitialAdListener);

        // Load a fullscreen ad using the same ad placement ID.
        interstitialAd.loadAd(loadAdConfig.build_2());
    }

    /**
     * The activity given here is used for every view lookup, preference access, ad request and
     * navigation in this class.
     */
    public AdsManager(Activity activity) {
        this.activity = activity;
    }

}
