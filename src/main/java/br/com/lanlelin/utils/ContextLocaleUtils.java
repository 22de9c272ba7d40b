package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ContextLocaleUtils {

    /** A Context whose resources use the locale (for attachBaseContext). */
    public static Context wrap(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Context wrapLocale(Context context, Locale locale) {
        return wrap(context, locale);
    }
}
