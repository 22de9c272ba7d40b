package br.com.lanlelin.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DarkThemeUtils {

    /** True when the system runs in night (dark) mode. */
    public static boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
