package br.com.lanlelin.utils;

import android.app.Activity;

public class NotificationUtils {

    /** Warns that battery optimisation may hold back the daily notifications (the battery warning dialog). */
    public static void showNotificationWarning(Activity activity, int iconId) {
        AppDialogs.showBatteryWarning(activity, iconId);
    }
}
