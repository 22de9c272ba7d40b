/*
 * Handles full-screen ad events for an interstitial loaded through the given load callback, whose
 * provider, intent, target class and dialog it reads. Dismissal or a failed show clears the
 * provider's stored ad. A failed show also navigates onward, and a shown ad closes the dialog.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenDismissCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenDismissCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.admobProvider.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.admobProvider.interstitialAd = null;
        // A failed show still navigates, using the intent when one is set and otherwise the target
        // class.
        if (loadCallback.intent != null) {
            br.com.lanlelin.utils.IntentUtils.openIntent(loadCallback.admobProvider.activity, loadCallback.intent);
        } else {
            br.com.lanlelin.utils.IntentUtils.openClass(loadCallback.admobProvider.activity, loadCallback.targetClass);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AlertDialog dialog = loadCallback.dialog;
        if (dialog != null) {
            // Exceptions from checking or dismissing the dialog are caught and ignored.
            try {
                if (dialog.isShowing()) {
                    loadCallback.dialog.dismiss();
                }
            } catch (Exception ex) {

            }
        }
    }
}
