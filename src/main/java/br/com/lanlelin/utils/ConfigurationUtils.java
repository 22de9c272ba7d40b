package br.com.lanlelin.utils;

import android.content.res.Configuration;

import java.util.Locale;

public class ConfigurationUtils {

    public static void setLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }
}
