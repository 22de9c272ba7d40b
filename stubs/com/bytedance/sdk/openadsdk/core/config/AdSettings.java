// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.core.config;

import org.json.JSONObject;

// Holds the last config the SDK received; a device field may be sent only where the config allows it.
public class AdSettings implements ConfigCallback {

    public static final String storedValueKey = "tt_sdk_settings";
    private JSONObject config = new JSONObject();

    @Override
    public void onSuccess(JSONObject config) {
        this.config = config;
    }

    @Override
    public void onError() {
    }

    public String getDebugInfo() {
        return config.toString();
    }

    public boolean isFieldAllowed(String field) {
        return config.optBoolean(field, false);
    }
}
