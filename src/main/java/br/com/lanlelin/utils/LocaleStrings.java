package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Resource strings in a given language (not the one the screen shows), and resource lookups by name.
 * A name with no string resource behind it (a title already in plain text) comes back as it is.
 */
public class LocaleStrings {

    public static String getString(Context context, int resId, String localeCode) {
        return ContextLocaleUtils.wrap(context, new Locale(localeCode)).getString(resId);
    }

    public static String getString(Context context, String resName, String localeCode) {
        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return resId == 0 ? resName : getString(context, resId, localeCode);
    }

    public static String getLocalizedString(Context context, int resId, String localeCode) {
        return getString(context, resId, localeCode);
    }

    public static String getLocalizedString(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static String get(Context context, int resId, String localeCode) {
        return getString(context, resId, localeCode);
    }

    public static String getStringByName(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static String translate(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static String localize(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static String localizeBookTitle(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static String formatTitle(Context context, String resName, String localeCode) {
        return getString(context, resName, localeCode);
    }

    public static int getStringAsInt(Context context, int resId) {
        return Integer.parseInt(context.getString(resId).trim());
    }

    public static int getResourceId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String drawableName) {
        return ContextCompat.getDrawable(context, getResourceId(context, drawableName));
    }

    /** Makes the context's own resources (and so the screen) use the locale. */
    public static void applyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Escapes the characters a URL may not hold (spaces, accents), keeping its structure; Uri.encode writes UTF-8. */
    public static String encodeUrl(Context context, String url, String charset) {
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=%~");
    }
}
