/*
 * Chooses between two ad providers per ad type and forwards show and destroy requests to an
 * AdMobProvider. pickNextProvider reads per-provider frequencies through getCompanyFrequencies,
 * keeps per-type pick counters in the shared PreferenceStore and zeroes them once both reach their
 * frequencies, so picks cycle from call to call. The PreferenceStore is built lazily from the
 * constructor's Activity. Each public method creates a fresh AdMobProvider, so no provider object
 * is kept here between calls.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import br.com.lanlelin.utils.PreferenceStore;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class AdRotationManager {

	/**
	 * Its value lists "letter=count" pairs separated by ';', where A maps to ADMOB_PROVIDER and F
	 * to FACEBOOK_PROVIDER; an unset value reads as "F=1;A=1".
	 */
	public static final String AD_COMPANIES_FREQUENCY_KEY = "AD_COMPANIES_FREQUENCY";

	public static final String ADS_PROVIDER_INTERSTITIAL_KEY = "ADS_PROVIDER_INTERSTITIAL";

	public static final String ADS_PROVIDER_BANNER_KEY = "ADS_PROVIDER_BANNER";

	public static final String ADS_PROVIDER_MEDIUM_RECTANGLE_KEY = "ADS_PROVIDER_MEDIUM_RECTANGLE";

	/**
	 * Provider ids returned by pickNextProvider and used as keys of the frequency map.
	 */
	public static final int ADMOB_PROVIDER = 1;

	public static final int FACEBOOK_PROVIDER = 2;
	
	public static final String ADMOB_BANNER_KEY = "ADMOB_BANNER";

	public static final String FACEBOOK_BANNER_KEY = "FACEBOOK_BANNER";
	
	public static final String ADMOB_INTERSTITIAL_KEY = "ADMOB_INTERSTITIAL";
	
	public static final String FACEBOOK_INTERSTITIAL_KEY = "FACEBOOK_INTERSTITIAL";
	
	public static final String ADMOB_MEDIUM_RECTANGLE_KEY = "ADMOB_MEDIUM_RECTANGLE";

	public static final String FACEBOOK_MEDIUM_RECTANGLE_KEY = "FACEBOOK_MEDIUM_RECTANGLE";

	/**
	 * Each *_COUNT key holds how often one provider was picked for one ad type in the current
	 * cycle.
	 */
	public static final String ADMOB_BANNER_COUNT_KEY = ADMOB_BANNER_KEY + "_COUNT";

	public static final String FACEBOOK_BANNER_COUNT_KEY = FACEBOOK_BANNER_KEY + "_COUNT";
	
	public static final String ADMOB_INTERSTITIAL_COUNT_KEY = ADMOB_INTERSTITIAL_KEY + "_COUNT";

	public static final String FACEBOOK_INTERSTITIAL_COUNT_KEY = FACEBOOK_INTERSTITIAL_KEY + "_COUNT";

	public static final String ADMOB_MEDIUM_RECTANGLE_COUNT_KEY = ADMOB_MEDIUM_RECTANGLE_KEY + "_COUNT";

	public static final String FACEBOOK_MEDIUM_RECTANGLE_COUNT_KEY = FACEBOOK_MEDIUM_RECTANGLE_KEY + "_COUNT";

	private PreferenceStore preferences;
	
	private Activity activity;
	
	/**
	 * Keeps callers from building an instance without the Activity that getPreferences needs.
	 */
	@SuppressWarnings("unused")
	private AdRotationManager() {}
	
	public AdRotationManager(Activity activity) {
		this.activity = activity;
	}
	
	// Alternates between providers following the configured frequencies;
	// a stored "NEXT_COMPANY" value overrides the choice.
	private int pickNextProvider(String adType) {
		// Each ad type runs the same steps on its own pair of counters. With A=2, F=1 and both
		// counters at 0: call 1 sees fbCount 0, sets it to 1 and yields Facebook; calls 2 and 3
		// raise the AdMob count to 1 then 2 and yield AdMob; call 4 finds 2 and 1, resets both and
		// yields Facebook again, giving F, A, A, F, A, A.
		try {
			int provider = 0;
			Map<Integer, Integer> frequencies = getCompanyFrequencies();
			if (adType.equals(ADS_PROVIDER_BANNER_KEY)) {

				int admobCount = getPreferences().getInt(ADMOB_BANNER_COUNT_KEY, 0);
				int fbCount = getPreferences().getInt(FACEBOOK_BANNER_COUNT_KEY, 0);
				int admobFreayuency = frequencies.get(ADMOB_PROVIDER);
				int fbFreayuency = frequencies.get(FACEBOOK_PROVIDER);
				// Both counters at their limits ends the cycle; zeroing the stored and the local
				// values lets this same call open the next one.
				if (admobCount == admobFreayuency && fbCount == fbFreayuency) {
					getPreferences().setInt(FACEBOOK_BANNER_COUNT_KEY, 0);
					getPreferences().setInt(ADMOB_BANNER_COUNT_KEY, 0);
					admobCount = 0;
					fbCount = 0;
				}
				// The provider with the lower frequency, or AdMob when both are equal, is served
				// once at the start of each cycle while its counter is 0, and the other fills the
				// rest; with A=1, F=1 this alternates A, F, A, F.
				if (admobFreayuency > fbFreayuency) {
					if (fbCount == 0) {
						// The counter advances even when a positive NEXT_COMPANY value replaces
						// the returned provider, so the cycle keeps moving under that override.
						getPreferences().setInt(FACEBOOK_BANNER_COUNT_KEY, fbCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : FACEBOOK_PROVIDER;
					}
					getPreferences().setInt(ADMOB_BANNER_COUNT_KEY, admobCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : ADMOB_PROVIDER;
				} else {
					if (admobCount == 0) {
						getPreferences().setInt(ADMOB_BANNER_COUNT_KEY, admobCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : ADMOB_PROVIDER;
					}
					getPreferences().setInt(FACEBOOK_BANNER_COUNT_KEY, fbCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : FACEBOOK_PROVIDER;
				}
				
			}
			
			// Same steps as the banner branch, on the medium rectangle counters.
			if (adType.equals(ADS_PROVIDER_MEDIUM_RECTANGLE_KEY)) {

				int admobCount = getPreferences().getInt(ADMOB_MEDIUM_RECTANGLE_COUNT_KEY, 0);
				int fbCount = getPreferences().getInt(FACEBOOK_MEDIUM_RECTANGLE_COUNT_KEY, 0);
				int admobFreayuency = frequencies.get(ADMOB_PROVIDER);
				int fbFreayuency = frequencies.get(FACEBOOK_PROVIDER);
				if (admobCount == admobFreayuency && fbCount == fbFreayuency) {
					getPreferences().setInt(FACEBOOK_MEDIUM_RECTANGLE_COUNT_KEY, 0);
					getPreferences().setInt(ADMOB_MEDIUM_RECTANGLE_COUNT_KEY, 0);
					admobCount = 0;
					fbCount = 0;
				}
				if (admobFreayuency > fbFreayuency) {
					if (fbCount == 0) {
						getPreferences().setInt(FACEBOOK_MEDIUM_RECTANGLE_COUNT_KEY, fbCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : FACEBOOK_PROVIDER;
					}
					getPreferences().setInt(ADMOB_MEDIUM_RECTANGLE_COUNT_KEY, admobCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : ADMOB_PROVIDER;
				} else {
					if (admobCount == 0) {
						getPreferences().setInt(ADMOB_MEDIUM_RECTANGLE_COUNT_KEY, admobCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : ADMOB_PROVIDER;
					}
					getPreferences().setInt(FACEBOOK_MEDIUM_RECTANGLE_COUNT_KEY, fbCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : FACEBOOK_PROVIDER;
				}
				
			}
			
			// Same steps again, on the interstitial counters.
			if (adType.equals(ADS_PROVIDER_INTERSTITIAL_KEY)) {

				int admobCount = getPreferences().getInt(ADMOB_INTERSTITIAL_COUNT_KEY, 0);
				int fbCount = getPreferences().getInt(FACEBOOK_INTERSTITIAL_COUNT_KEY, 0);
				int admobFreayuency = frequencies.get(ADMOB_PROVIDER);
				int fbFreayuency = frequencies.get(FACEBOOK_PROVIDER);
				if (admobCount == admobFreayuency && fbCount == fbFreayuency) {
					getPreferences().setInt(FACEBOOK_INTERSTITIAL_COUNT_KEY, 0);
					getPreferences().setInt(ADMOB_INTERSTITIAL_COUNT_KEY, 0);
					admobCount = 0;
					fbCount = 0;
				}
				if (admobFreayuency > fbFreayuency) {
					if (fbCount == 0) {
						getPreferences().setInt(FACEBOOK_INTERSTITIAL_COUNT_KEY, fbCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : FACEBOOK_PROVIDER;
					}
					getPreferences().setInt(ADMOB_INTERSTITIAL_COUNT_KEY, admobCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : ADMOB_PROVIDER;
				} else {
					if (admobCount == 0) {
						getPreferences().setInt(ADMOB_INTERSTITIAL_COUNT_KEY, admobCount + 1);
						provider = getPreferences().getInt("NEXT_COMPANY", 0);
						return (provider > 0) ? provider : ADMOB_PROVIDER;
					}
					getPreferences().setInt(FACEBOOK_INTERSTITIAL_COUNT_KEY, fbCount + 1);
					provider = getPreferences().getInt("NEXT_COMPANY", 0);
					return (provider > 0) ? provider : FACEBOOK_PROVIDER;
				}
				
			}
		} catch (Exception e) {
			// Reached for any ad type when a step above throws, such as unboxing a null frequency
			// when the map lacks key 1 or 2; the value stored under
			// ADS_PROVIDER_MEDIUM_RECTANGLE_KEY (default 1) is then swapped 1 to 2 and 2 to 1, and
			// any other value is returned as is.
			int provider = getPreferences().getInt(ADS_PROVIDER_MEDIUM_RECTANGLE_KEY, 1);
			if(provider == 2) {
				return 1;
			}
			if(provider == 1) {
				return 2;
			}
			return provider;
		}
		// Only an adType matching none of the three keys gets here.
		return 0;
	}
	
	/**
	 * Created on first use from the constructor's Activity and reused afterwards.
	 */
	private PreferenceStore getPreferences() {
		if (preferences == null) {
			preferences = new PreferenceStore(activity);
		}
		return preferences;
	}
	
	private Map<Integer, Integer> getCompanyFrequencies() {
		Map<Integer, Integer> frequencies = new HashMap<Integer, Integer>();
		// Example: "A=3;F=1" becomes {1=3, 2=1}; a letter other than A or F is stored under key 0,
		// which pickNextProvider never reads, and a repeated letter keeps its last value.
		String root = getPreferences().getString(AD_COMPANIES_FREQUENCY_KEY, "F=1;A=1");
		try {
			StringTokenizer st = new StringTokenizer(root, ";");
			while (st.hasMoreTokens()) {
				String c = st.nextToken();
				String admobFreq = c.substring(0, c.indexOf("="));
				int com = 0;
				if (admobFreq != null) {
					if (admobFreq.equals("A")) {
						com = ADMOB_PROVIDER;
					}
					if (admobFreq.equals("F")) {
						com = FACEBOOK_PROVIDER;
					}
				}
				// The text after '=' is parsed as an Integer, so a non-number, or a token without
				// '=' (substring end of -1), throws into the catch.
				frequencies.put(new Integer(com), new Integer(c.substring(c.indexOf("=") + 1, c.length())));
			}
		} catch (Exception e) {
			// Sets keys 1 and 2 to 1, overwriting values parsed before the failing token, so a
			// malformed string yields the plain A, F alternation.
			frequencies.put(ADMOB_PROVIDER, 1);
			frequencies.put(FACEBOOK_PROVIDER, 1);
		}
		return frequencies;
	}
	
	/**
	 * The three methods taking an Activity build their provider from that argument rather than
	 * from the constructor's Activity.
	 */
	public void showInterstitialThenOpen (Activity activity, Class openThis) {
        AdMobProvider provider = new AdMobProvider(activity);
        provider.openAfterAd(openThis);
    }

    public void showInterstitialWithDialog (Activity activity, Class openThis, AlertDialog alert) {
    	AdMobProvider provider = new AdMobProvider(activity);
        provider.openAfterAd(openThis);
    }

    public void showAdThenIntent (Activity activity, Class openThis, AlertDialog alert, Intent intent) {
    	AdMobProvider provider = new AdMobProvider(activity);
        provider.showDialogAndOpen(openThis, alert, intent);
    }
    
    public void showInterstitial() {
    	AdMobProvider provider = new AdMobProvider(activity);
    	provider.showInterstitial();
    }
    
    public void showBanner(int bannerId) {
    	AdMobProvider provider = new AdMobProvider(activity);
    	provider.showBanner(bannerId);
    }
    
    public void showMediumRectangle() {
    	AdMobProvider provider = new AdMobProvider(activity);
    	provider.showMediumRectangle();
    }
    
    public void destroyAds() {
    	AdMobProvider provider = new AdMobProvider(activity);
    	provider.destroyAds();
    }
    
}
