// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.util;

import com.bytedance.sdk.component.utils.HashUtils;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    // A random id for this run, not the device's own.
    private static final String deviceId = UUID.randomUUID().toString();

    public static String getDeviceId(boolean hashed) {
        return hashed ? HashUtils.hash(deviceId) : deviceId;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
