package br.com.lanlelin.utils;

import android.app.Activity;

public class ActivityInitializer {

    /**
     * Called first in the base screens' onCreate. Nothing in the app shows work for it to do:
     * the language is applied by the caller right after, and the theme by the manifest.
     */
    public static void init(Activity activity) {
    }
}
