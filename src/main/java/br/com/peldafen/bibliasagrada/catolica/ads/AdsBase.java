/*
 * Base for ad providers whose ad operations are all empty hooks, so a subclass overrides only what
 * it supports and the rest do nothing.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import br.com.lanlelin.utils.PreferenceStore;

public abstract class AdsBase {

	public static final int AD_TIMEOUT_MS = 4000;
	private PreferenceStore preferences;

	/**
	 * Created from the first Activity passed in; later calls return that instance and ignore their
	 * argument.
	 */
	public PreferenceStore getPreferences(Activity activity) {
		if (preferences == null) {
			preferences = new PreferenceStore(activity);
		}
		return preferences;
	}

	public void loadAd() throws AdLoadException {

	}

	public void openAfterAd(Class goTo) {

	}

	public void showDialogAndOpen(Class goTo, AlertDialog alert, Intent intent) {

	}

	public void showInterstitial() {

	}

	public void showBanner(int bannerId) {

	}

	public void showMediumRectangle() {

	}

	public void destroyAds() {

	}

}
