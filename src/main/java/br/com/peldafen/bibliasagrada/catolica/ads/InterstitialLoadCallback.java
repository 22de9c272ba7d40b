/*
 * Handles the outcome of an interstitial ad load for AdMobProvider. On success it stores the ad on
 * the provider, starts the provider's countdown, resets two stored counters and attaches a dismiss
 * callback built from this object. On failure it clears the ad, closes the waiting dialog and
 * countdown, finishes the current activity and opens the next screen.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import br.com.lanlelin.utils.IntentUtils;

// Interstitial com Dialog.
class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdMobProvider admobProvider;
    final Intent intent;
    final Class targetClass;
    final AlertDialog dialog;

    InterstitialLoadCallback(AdMobProvider admobProvider, Intent intent, Class targetClass, AlertDialog dialog) {
        this.admobProvider = admobProvider;
        this.intent = intent;
        this.targetClass = targetClass;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        admobProvider.interstitialAd = interstitialAd;
        admobProvider.startCountdown(admobProvider.interstitialAd);
        admobProvider.getPreferences(admobProvider.activity).putInt("Intersttial_Error", 0);
        admobProvider.getPreferences(admobProvider.activity).putInt("NEXT_COMPANY", 0);
        // The dismiss callback gets this object, so it can reach the provider, dialog and
        // destination fields.
        admobProvider.interstitialAd.setFullScreenContentCallback(new FullScreenDismissCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        super.onAdFailedToLoad(loadAdError);
        admobProvider.interstitialAd = null;
        if (dialog != null) {
            // Any exception from checking or dismissing the dialog is swallowed, so the failure
            // path still reaches the navigation below.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {}
        }
        // The countdown may be null when it was never started.
        if (admobProvider.countdown != null) {
            admobProvider.countdown.cancel();
        }

        admobProvider.activity.finish();
        // A non-null intent takes precedence; the target class is used only when no intent was
        // given.
        if (intent != null) {
            IntentUtils.openIntent(admobProvider.activity, intent);
        } else {
            IntentUtils.openActivity(admobProvider.activity, targetClass);
        }
    }
}
