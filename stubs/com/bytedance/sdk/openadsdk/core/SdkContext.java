// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.config.AdSettings;

// The SDK is never initialised here: it holds no context and runs no reporters or managers.
public class SdkContext {

    private static final AdSettings settings = new AdSettings();

    public interface Reporter {
        void stop();
    }

    public interface Manager {
        void release();
    }

    public static AdSettings getSettings() {
        return settings;
    }

    public static Context getContext() {
        return null;
    }

    public static void onSwitchOn() {
        Logger.info("SdkContext", "switched on");
    }

    public static Reporter getEventReporter() {
        return null;
    }

    public static Reporter getStatsReporter() {
        return null;
    }

    public static Reporter getLogReporter() {
        return null;
    }

    public static Manager getCacheManager() {
        return null;
    }

    public static Manager getPreloadManager() {
        return null;
    }
}
