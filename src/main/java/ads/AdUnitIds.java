package ads;

import android.content.Context;

import br.com.lanlelin.utils.PreferenceStore;

/**
 * Ad unit ids, as RemoteConfigLoader stores them from the remote config,
 * with a placeholder when none was received yet. AdMob and Facebook ids differ.
 */
public final class AdUnitIds {

    private AdUnitIds() {
    }

    private static String get(Context context, String key) {
        return new PreferenceStore(context).getString(key, "YOUR_" + key + "_UNIT_ID");
    }

    public static String getInterstitialId(Context context) {
        return get(context, "ADMOB_INTERSTITIAL");
    }

    public static String getBannerId(Context context) {
        return get(context, "ADMOB_BANNER");
    }

    public static String getFacebookInterstitialId(Context context) {
        return get(context, "FACEBOOK_INTERSTITIAL");
    }

    public static String getFacebookBannerId(Context context) {
        return get(context, "FACEBOOK_BANNER");
    }

    // Facebook medium rectangle
    public static String getRectangleId(Context context) {
        return get(context, "FACEBOOK_MEDIUM_RECTANGLE");
    }
}
