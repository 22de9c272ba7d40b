package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the user reads the app in: the "userlanguage" pref the language screens store,
 * or the device's language before the user picks one.
 */
public class LocaleHelper {

    public static String getLanguage(Context context) {
        return new PreferenceStore(context).getString("userlanguage", getDeviceLanguage(context));
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    public static String getLocale(Context context) {
        return getLanguage(context);
    }

    public static String getLocaleCode(Context context) {
        return getLanguage(context);
    }

    public static String getDeviceLanguage(Context context) {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Puts the context's resources back in the user's language when they drifted from it. */
    public static void checkLocale(Context context) {
        String language = getLanguage(context);
        if (!language.equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            LocaleStrings.applyLocale(context, new Locale(language));
        }
    }
}
