/*
 * Places AdMob ads into the hosting Activity and, for interstitials, opens a target screen around
 * the ad. Each show method builds an AdView, a native AdLoader or an interstitial request. It
 * applies the same test-device RequestConfiguration, attaches a listener and starts an
 * asynchronous load. Load failures other than error code 2 bump a per-format counter in the
 * preferences from getPreferences. Until that counter passes 4, they set NEXT_COMPANY to 2 and
 * hand the slot to a new AdRotationManager. In openAfterAd a loaded interstitial goes to
 * startCountdown, whose four-second timer opens the target and then shows the ad.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;

import androidx.annotation.NonNull;

import ads.AdUnitIds;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A class representing an advertisement provider for the AdMob network.
 * This class extends AdsBase.
 */
public class AdMobProvider extends AdsBase {

    /**
     * Host screen used for every view lookup, preference read, ad load and navigation. It is set
     * only by the public constructor, so every method assumes it is non-null.
     */
    Activity activity;
    /**
     * Interstitial stored by openAfterAd's load callback. startCountdown shows this field rather
     * than its own parameter, and the full-screen callbacks set it back to null once the ad is
     * dismissed or fails to show.
     */
    InterstitialAd interstitialAd;
    /**
     * Timer from the latest startCountdown call. The load-failure path in openAfterAd cancels it
     * if one is still set.
     */
    CountDownTimer countdown;
    /**
     * Countdown label found by R.id.loadingAds. It stays null when the current layout has no such
     * view, and every use checks for null.
     */
    private TextView loadingText;
    /**
     * Screen opened after the ad whenever intent is null.
     */
    private Class targetClass;
    private AlertDialog dialog;
    /**
     * When non-null, this takes precedence over targetClass at every navigation point. openAfterAd
     * never clears it, so an intent stored by an earlier showDialogAndOpen call still wins there.
     */
    private Intent intent;

    // Simulate an empty constructor

    private AdMobProvider() {
    }

    /**
     * Has no body; loading is done inside each show method below.
     */
    @Override
    public void loadAd() throws AdLoadException {
    }

    /////////////////////////////////////////
    ///// BANNER METHODS
    /////////////////////////////////////////

    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.

    private AdSize getAdaptiveBannerSize(LinearLayout adView) {
        // Measured width of the container in pixels, which is 0 before the first layout pass.
        float adWidthPixels = adView.getWidth();
        if (adWidthPixels == 0) {
            // Before layout, the usable screen width stands in, e.g. 1080 px on a screen with no
            // side insets.
            adWidthPixels = getScreenWidth(activity);
        }
        // The SDK's adaptive size takes dp, so pixels are divided by density. For example, 1080 px
        // at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (adWidthPixels / activity.getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Returns the usable window height in pixels. On API 30 and later it takes the window bounds
     * and subtracts the bottom system-bar inset. The exception is landscape on screens whose
     * smallest width is under 600 dp, where the full bounds height is returned. Older releases use
     * the default display's DisplayMetrics height.
     */
    public static int getScreenHeight(@NonNull Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Rect bounds = metrics.getBounds();
            // getInsetsIgnoringVisibility counts system bars even while they are hidden, so the
            // result does not change when bars are toggled.
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) &&
                    (activity.getResources().getConfiguration().smallestScreenWidthDp < 600)) {
                // Small screens in landscape use the full height
                return bounds.height();
            } else {
                return bounds.height() - insets.bottom;
            }
        }
        else
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
    }

    /**
     * Usable window width in pixels. On API 30 and later this is the window bounds minus the left
     * and right system-bar insets, so a side navigation bar in landscape is excluded. Older
     * releases return DisplayMetrics.widthPixels.
     */
    public static int getScreenWidth(@NonNull Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        }
        else
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    /**
     * Runs a four-second countdown on the loadingAds label, then navigates and shows the
     * interstitial. The label language comes from the userlanguage preference. When that
     * preference is absent, it falls back to the device language if that is Spanish or Portuguese,
     * and to English otherwise.
     */
    final void startCountdown(InterstitialAd ad) {

        loadingText = activity.findViewById(R.id.loadingAds);
        // Only es and pt are kept as they are; any other device language, such as fr, becomes en.
        String language = Objects.equals(Locale.getDefault().getLanguage(), "es") ? "es" : (Objects.equals(Locale.getDefault().getLanguage(), "pt") ? "pt" : "en");
        String userLanguage = getPreferences(activity).getString("userlanguage", language);
        // 4000 ms total with 1000 ms ticks, so onTick runs about four times before onFinish.
        countdown = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Retries the lookup on each tick in case the label was not yet in the hierarchy
                // when the timer started. Any exception from the lookup is ignored.
                if (loadingText == null) {
                    try {
                        loadingText = activity.findViewById(R.id.loadingAds);
                    } catch (Exception ex) {

                    }
                }
                // Without a network the label is hidden, and nothing here makes it visible again.
                // The timer keeps running and still navigates in onFinish.
                if (!br.com.lanlelin.utils.NetworkUtils.isNetworkAvailable(activity)) {
                    if (loadingText != null) loadingText.setVisibility(View.INVISIBLE);
                }
                // The cast applies before the division, so 2999 ms gives 2 and the value is never
                // rounded up. A remainder under 1000 ms gives 0 and clears the text instead.
                int seconds = (int) millisUntilFinished / 1000;
                if (seconds != 0) {
                    String text;
                    switch (userLanguage) {
                        // Portuguese and Spanish share the word segundos. The default branch
                        // covers any stored language other than these three.
                        case "pt", "es" -> text = seconds + " segundos";
                        case "en" -> text = seconds + " seconds";
                        default -> text = seconds + " seconds";
                    }

                    if (loadingText != null) loadingText.setText(text);
                } else {
                    if (loadingText != null) loadingText.setText("");
                }
            }

            @Override
            public void onFinish() {
                // Cancels the finished timer. Any exception from cancel is swallowed so that
                // navigation below still runs.
                if (countdown != null) {
                    try {
                        countdown.cancel();
                    } catch (Exception ex) {

                    }
                }

                if (loadingText != null) loadingText.setText("");
                try {
                    // The target is opened first and the ad shown afterwards, so the interstitial
                    // appears over the new screen and the current Activity is not finished on this
                    // branch. A null interstitialAd field at this point throws and drops into the
                    // catch below.
                    if (ad != null) {
                        if (intent != null)
                            br.com.lanlelin.utils.IntentUtils.openIntent(activity, intent);
                        else
                            br.com.lanlelin.utils.IntentUtils.openClass(activity, targetClass);

                        interstitialAd.show(activity);
                    } else {
                        // With no ad, the current Activity is finished before the target opens.
                        activity.finish();
                        if (intent != null)
                            br.com.lanlelin.utils.IntentUtils.openIntent(activity, intent);
                        else
                            br.com.lanlelin.utils.IntentUtils.openClass(activity, targetClass);
                    }
                } catch (Exception ex) {
                    // Any exception while opening or showing falls back to finishing and opening
                    // the target without an ad. If it was the show call that threw, the target had
                    // already been opened once above.
                    activity.finish();
                    if (intent != null)
                        br.com.lanlelin.utils.IntentUtils.openIntent(activity, intent);
                    else
                        br.com.lanlelin.utils.IntentUtils.openClass(activity, targetClass);
                }
            }
        }.start();
    }

    /////////////////////////////////////////
    ///// AD METHODS
    /////////////////////////////////////////

    @Override
    public void showDialogAndOpen(Class targetClass, AlertDialog dialog, Intent intent){
        // Stores the target, dialog and intent, then requests an interstitial whose result goes to
        // InterstitialLoadCallback along with the same three values.
        this.targetClass = targetClass;
        this.dialog = dialog;
        this.intent = intent;
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        Bundle extras = new Bundle();
        // The npa network extra sent with this request is 1 when SHOW_NOT_RELEVANTS_ADS is true
        // and 0 otherwise.
        extras.putString("npa", showNotRelevantsAds == true ? "1" : "0");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        extras).build();
        // The load is asynchronous, so this method carries on and returns before any ad arrives.
        InterstitialAd.load(activity, AdUnitIds.getInterstitialId(activity), adRequest, new InterstitialLoadCallback(this, intent, targetClass, dialog));
        String npaString = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false) ? "0" : "1";
        Bundle dataBundle = new Bundle();
        dataBundle.putString("npa", npaString);
        // Test device identifiers for MobileAds.setRequestConfiguration. The configuration is set
        // only after the load call above has been issued.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Writes 1 under ADS_PROVIDER_INTERSTITIAL, possibly before the load callback has run.
        getPreferences(activity).putInt("ADS_PROVIDER_INTERSTITIAL", 1);
    }

    @Override
    public void openAfterAd(Class targetClass) {
        // Loads an interstitial. On success, startCountdown opens the target and shows the ad
        // after four seconds; on failure, the current Activity is finished and the target opened
        // at once.
        this.targetClass = targetClass;
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        Bundle extras = new Bundle();
        extras.putString("npa", showNotRelevantsAds == true ? "1" : "0");
        AdRequest adRequest =  new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        extras).build();

        InterstitialAd.load(activity, AdUnitIds.getInterstitialId(activity), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Kept in the field because startCountdown shows interstitialAd rather
                        // than its parameter.
                        interstitialAd = ad;
                        // The full-screen callback is attached right after this on the same
                        // thread, well before the four-second timer calls show.
                        startCountdown(interstitialAd);
                        // A successful load resets the interstitial error counter and sets
                        // NEXT_COMPANY to 0.
                        getPreferences(activity).putInt("Intersttial_Error", 0);
                        getPreferences(activity).putInt("NEXT_COMPANY", 0);

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        interstitialAd = null;
                                    }

                                    // startCountdown has already opened the target before calling
                                    // show, so this path opens it a second time.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        interstitialAd = null;
                                        if (intent != null)
                                            br.com.lanlelin.utils.IntentUtils.openIntent(activity, intent);
                                        else
                                            br.com.lanlelin.utils.IntentUtils.openClass(activity, targetClass);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });
                    }

                    // On load failure, any countdown left from an earlier call is cancelled, the
                    // current Activity is finished and the target opened directly.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                        if (countdown != null) countdown.cancel();

                        activity.finish();
                        if (intent != null)
                            br.com.lanlelin.utils.IntentUtils.openIntent(activity, intent);
                        else
                            br.com.lanlelin.utils.IntentUtils.openClass(activity, targetClass);
                    }
                });
        String npa = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false) ? "0" : "1";
        Bundle extrasA = new Bundle();
        extrasA.putString("npa", npa);
        // Same test-device configuration as showDialogAndOpen, again set after the load has been
        // issued.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        getPreferences(activity).putInt("ADS_PROVIDER_INTERSTITIAL", 1);

    }

    /**
     * Loads an AdView into the R.id.adView container. The adaptive size is computed, but the view
     * is given MEDIUM_RECTANGLE. SMART_BANNER is used only if that computation throws. The outcome
     * is tracked under Medium_Banner_Error.
     */
    @Override
    public void showInterstitial() {
        // Initialization is started with an empty listener and not awaited, and the code below
        // runs straight away.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The container must exist in the Activity layout, or addView throws. Each call appends a
        // new AdView and leaves earlier children in place.
        LinearLayout adContainer = activity.findViewById(R.id.adView);
        final BaseAdView adView = new AdView(activity);
        AdSize adaptiveSize;
        adView.setAdUnitId(AdUnitIds.getBannerId(activity));
        adContainer.addView(adView);
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        String npa = showNotRelevantsAds == true ? "0" : "1";
        Bundle dataBundle = new Bundle();
        dataBundle.putString("npa", npa);
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        try {
            adaptiveSize = getAdaptiveBannerSize(adContainer);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } catch (Exception Ex) {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is shown only after a fill. That also resets Medium_Banner_Error
                // and NEXT_COMPANY.
                adContainer.setVisibility(View.VISIBLE);
                getPreferences(activity).putInt("Medium_Banner_Error", 0);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adContainer.setVisibility(View.GONE);

                // Only failures with a non-null error and a code other than 2 are counted. Counts
                // 1 to 4 set NEXT_COMPANY to 2 and run the destroyAds slot of a new
                // AdRotationManager. With the counter at 4, the next counted failure makes it 5,
                // then resets it to 0 and returns without rotating. A null error or code 2 leaves
                // the counter unchanged and does nothing more.
                int errorCount = getPreferences(activity).getInt("Medium_Banner_Error", 0);
                if (adError != null) {
                    if (adError.getCode() != 2) {
                        errorCount++;
                        getPreferences(activity).putInt("Medium_Banner_Error", errorCount);
                        if (errorCount > 4) {
                            getPreferences(activity).putInt("Medium_Banner_Error", 0);
                            return;
                        }

                        getPreferences(activity).putInt("NEXT_COMPANY", 2);
                        AdRotationManager adRotationManager = new AdRotationManager(activity);
                        adRotationManager.destroyAds();
                    }
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // Writes 1 under ADS_PROVIDER_BANNER before the load completes.
        getPreferences(activity).putInt("ADS_PROVIDER_BANNER", 1);
        boolean showNotRelevantsAdsBanner = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        // The request actually sent carries npa 1 when SHOW_NOT_RELEVANTS_ADS is true and 0
        // otherwise.
        String npaBanner = showNotRelevantsAdsBanner == true ? "1" : "0";
        Bundle dataBundleBanner = new Bundle();
        dataBundleBanner.putString("npa", npaBanner);

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
                dataBundleBanner).build();
        adView.loadAd(adRequest);
    }

    @Override
    public void showBanner(int color) {
        // Runs the base class's showBanner before requesting a native ad. The ad is rendered into
        // the my_template TemplateView with a call-to-action tinted by color and white text.
        super.showBanner(color);

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Initialization here has no listener and is not awaited before the loader is built.
        MobileAds.initialize(activity);

        // The native unit ID comes from the ADMOB_NATIVE preference, and the given default string
        // is used as-is when that key is absent.
        String nativeUnitId = getPreferences(activity).getString("ADMOB_NATIVE", "YOUR_ADMOB_NATIVE_UNIT_ID");

        AdLoader adLoader = new AdLoader.Builder(activity, nativeUnitId)
                .forNativeAd(nativeAd -> {
                    // Show the ad.
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().
                            withCallToActionBackgroundColor(new ColorDrawable(color)).
                            withCallToActionTypefaceColor(Color.WHITE)
                            .build();

                    // The template must exist in the Activity layout. It becomes visible only once
                    // a native ad arrives.
                    TemplateView template = activity.findViewById(R.id.my_template);
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Shares the Medium_Rectangle_Error counter with showMediumRectangle, so
                        // failures from both paths add up. Counted failures 1 to 4 rotate to
                        // AdRotationManager.showMediumRectangle, and the fifth resets the counter
                        // to 0 and stops. A null error or code 2 falls back to this provider's own
                        // showMediumRectangle instead.
                        int errorCount = getPreferences(activity).getInt("Medium_Rectangle_Error", 0);

                        if (adError != null && adError.getCode() != 2) {
                            errorCount++;
                            getPreferences(activity).putInt("Medium_Rectangle_Error", errorCount);

                            if (errorCount > 4) {
                                getPreferences(activity).putInt("Medium_Rectangle_Error", 0);
                                return;
                            }

                            getPreferences(activity).putInt("NEXT_COMPANY", 2);

                            AdRotationManager adRotationManager = new AdRotationManager(activity);
                            adRotationManager.showMediumRectangle();
                        } else {
                            showMediumRectangle();
                        }
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        Bundle extras = new Bundle();
        // npa is 1 when SHOW_NOT_RELEVANTS_ADS is true and 0 otherwise.
        extras.putString("npa", showNotRelevantsAds == true ? "1" : "0");
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
                extras).build());
    }

    @Override
    public void showMediumRectangle() {
        // Loads a fixed 300x250 AdView into R.id.adView, tracked under Medium_Rectangle_Error.
        // Initialization is started but not awaited.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adContainer = activity.findViewById(R.id.adView);
        adContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is in raw pixels, not dp: 50 px on each side and 110 px below. The visual
        // gap therefore shrinks on denser screens.
        adContainer.setPadding(50, 0, 50, 110);

        final BaseAdView adView = new AdView(activity);

        adView.setAdUnitId(AdUnitIds.getBannerId(activity));

        // Each call appends another AdView to the container without removing earlier ones.
        adContainer.addView(adView);
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        String npa = showNotRelevantsAds == true ? "0" : "1";
        Bundle dataBundle = new Bundle();
        dataBundle.putString("npa", npa);

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A fill shows the container and resets both Medium_Rectangle_Error and
                // NEXT_COMPANY.
                adContainer.setVisibility(View.VISIBLE);
                getPreferences(activity).putInt("Medium_Rectangle_Error", 0);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adContainer.setVisibility(View.GONE);

                // Counted failures (non-null, code not 2) set NEXT_COMPANY to 2 and rotate through
                // AdRotationManager.showMediumRectangle. The fifth consecutive counted failure
                // resets the counter without rotating, e.g. 4 becomes 5 and is stored as 0.
                int errorCount = getPreferences(activity).getInt("Medium_Rectangle_Error", 0);

                if (adError != null) {
                    if (adError.getCode() != 2) {
                        errorCount++;
                        getPreferences(activity).putInt("Medium_Rectangle_Error", errorCount);

                        if (errorCount > 4) {
                            getPreferences(activity).putInt("Medium_Rectangle_Error", 0);
                            return;
                        }

                        getPreferences(activity).putInt("NEXT_COMPANY", 2);

                        AdRotationManager adRotationManager = new AdRotationManager(activity);
                        adRotationManager.showMediumRectangle();
                    }
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // Writes 1 under ADS_PROVIDER_MEDIUM_RECTANGLE before the load completes.
        getPreferences(activity).putInt("ADS_PROVIDER_MEDIUM_RECTANGLE", 1);
        boolean showNotRelevantsAdsDisplay = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        // The request sent carries npa 1 when SHOW_NOT_RELEVANTS_ADS is true and 0 otherwise.
        String npaDisplay = showNotRelevantsAdsDisplay == true ?  "1" :  "0";
        Bundle dataBundleDisplay = new Bundle();
        dataBundleDisplay.putString("npa", npaDisplay);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        dataBundleDisplay).build();


        adView.loadAd(adRequest);
    }

    @Override
    public void destroyAds() {
        // Builds and loads an adaptive banner in R.id.adView, tracked under Small_Banner_Error,
        // after starting initialization without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adContainer = activity.findViewById(R.id.adView);
        final BaseAdView adView = new AdView(activity);
        AdSize adaptiveSize;
        adView.setAdUnitId(AdUnitIds.getBannerId(activity));
        // A new AdView is appended on every call, and existing children of the container are kept.
        adContainer.addView(adView);
        boolean showNotRelevantsAds = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        String npa = showNotRelevantsAds == true ? "0" : "1";
        Bundle dataBundle = new Bundle();
        dataBundle.putString("npa", npa);
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The adaptive size depends on the container width or, before layout, the screen width.
        // Plain BANNER is used only if computing it throws.
        try {
            // Get adaptive ad size and set it on the ad view.
            adaptiveSize = getAdaptiveBannerSize(adContainer);
            adView.setAdSize(adaptiveSize);
        } catch (Exception Ex) {
            adView.setAdSize(AdSize.BANNER);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A fill shows the container and resets Small_Banner_Error and NEXT_COMPANY to 0.
                adContainer.setVisibility(View.VISIBLE);
                getPreferences(activity).putInt("Small_Banner_Error", 0);
                getPreferences(activity).putInt("NEXT_COMPANY", 0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adContainer.setVisibility(View.GONE);

                // Counted failures (non-null, code not 2) set NEXT_COMPANY to 2 and run the
                // destroyAds slot of a new AdRotationManager. When the count passes 4, it is reset
                // to 0 and no rotation happens.
                int errorCount = getPreferences(activity).getInt("Small_Banner_Error", 0);
                if (adError != null) {
                    if (adError.getCode() != 2) {
                        errorCount++;
                        getPreferences(activity).putInt("Small_Banner_Error", errorCount);
                        if (errorCount > 4) {
                            getPreferences(activity).putInt("Small_Banner_Error", 0);
                            return;
                        }

                        getPreferences(activity).putInt("NEXT_COMPANY", 2);

                        AdRotationManager adRotationManager = new AdRotationManager(activity);
                        adRotationManager.destroyAds();
                    }
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // Writes 1 under ADS_PROVIDER_BANNER before the load completes.
        getPreferences(activity).putInt("ADS_PROVIDER_BANNER", 1);
        boolean showNotRelevantsAdsBanner = getPreferences(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        // The request sent carries npa 1 when SHOW_NOT_RELEVANTS_ADS is true and 0 otherwise.
        String npaBanner = showNotRelevantsAdsBanner == true ?  "1" :  "0";
        Bundle dataBundleBanner = new Bundle();
        dataBundleBanner.putString("npa", npaBanner);

        AdRequest adRequest =  new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
                dataBundleBanner).build();

        adView.loadAd(adRequest);
    }

    /**
     * The only way to build a usable provider. The Activity given here is read by every method, so
     * it must be non-null and still hold the ad container views when a show method is called.
     */
    public AdMobProvider(Activity activity) {
        this.activity = activity;
    }
}
