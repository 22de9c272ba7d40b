/*
 * Keeps one process-wide on/off state, 1 for on and 2 for off, starting on. applyStatus() accepts
 * only those two values and acts only on a change: switching on calls SdkContext.onSwitchOn(), and
 * switching off stops the event, stats and log reporters and releases the cache and preload
 * managers. isEnabled() reads the same state.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.util.Log;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkSwitch {
	
    private static AtomicInteger switchState = new AtomicInteger(1);

    protected static void applyStatus(int status) {
        boolean changed = false;
        // Other values, such as 0 or 3, are ignored; repeating the current value does nothing
        // beyond the compare.
        if (status == 1 || status == 2) {
            try {
                int current = switchState.get();
                if (current != status) {
                    changed = true;
                    switchState.set(status);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (changed) {
                Log.e("SdkSwitch", "switch status changed: " + isEnabled());
                if (isEnabled()) {
                	SdkContext.onSwitchOn();
                } else {
                    // The three reporters share one try, so an exception from one skips the
                    // reporters after it. The cache and preload releases each have their own try
                    // and still run.
                    try {
                        if (SdkContext.getEventReporter() != null) {
                        	SdkContext.getEventReporter().stop();
                        }
                        if (SdkContext.getStatsReporter() != null) {
                        	SdkContext.getStatsReporter().stop();
                        }
                        if (SdkContext.getLogReporter() != null) {
                        	SdkContext.getLogReporter().stop();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    
                    try {
                        if (SdkContext.getCacheManager() != null) {
                        	SdkContext.getCacheManager().release();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    
                    try {
                        if (SdkContext.getPreloadManager() != null) {
                        	SdkContext.getPreloadManager().release();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean isEnabled() {
        return switchState.get() == 1;
    }
}
