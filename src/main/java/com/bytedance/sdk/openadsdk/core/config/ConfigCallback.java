/*
 * Callback for a configuration request's parsed reply or its failure.
 */
package com.bytedance.sdk.openadsdk.core.config;

import annotations.NonNullable;

import org.json.JSONObject;

public interface ConfigCallback {
	
    void onSuccess(@NonNullable JSONObject config);
    
    void onError();
}
