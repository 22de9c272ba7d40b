// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.core;

// The SDK is never initialised here: it has no app id, and privacy and consent stay at their defaults.
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return null;
    }

    public int getBridgeVersion() {
        return 1;
    }

    public int getPrivacyLevel() {
        return 0;
    }

    // -1: the user was never asked.
    public int getConsentState() {
        return -1;
    }
}
