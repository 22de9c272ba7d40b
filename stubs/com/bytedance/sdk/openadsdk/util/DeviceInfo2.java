// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    public static void appendCommonParams(JSONObject body, boolean withLocale) {
        try {
            body.put("os", "Android").put("os_version", Build.VERSION.RELEASE).put("model", Build.MODEL);
            if (withLocale) {
                body.put("language", DeviceUtils.getLanguage()).put("region", DeviceUtils.getRegion());
            }
        } catch (JSONException ignored) {
        }
    }

    public static String getDeviceType() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    // Hours from UTC.
    public static float getTimeZoneInfo() {
        return TimeZone.getDefault().getRawOffset() / 3600000f;
    }

    public static String getAppPackage() {
        return SdkContext.getContext().getPackageName();
    }

    // Whether the package is installed.
    public static boolean checkPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getScreenInfo() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    // No ad server exists here: a path resolves on this machine only.
    public static String buildUrl(String path) {
        return "http://localhost/" + path;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
