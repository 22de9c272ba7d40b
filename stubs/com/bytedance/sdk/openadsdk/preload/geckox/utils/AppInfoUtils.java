// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public class AppInfoUtils {

    // The host app's package name and version.
    public static JSONObject getAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package_name", packageInfo.packageName).put("version_name", packageInfo.versionName)
                    .put("version_code", packageInfo.versionCode);
        } catch (Exception ignored) {
        }
        return info;
    }
}
