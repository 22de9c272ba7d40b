// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.preload.geckox.utils.AppInfoUtils;

import org.json.JSONObject;

public class EnvInfo {

    public static String getVersion() {
        return "stand-in";
    }

    public static JSONObject getAppInfo(Context context) {
        return AppInfoUtils.getAppInfo(context);
    }
}
