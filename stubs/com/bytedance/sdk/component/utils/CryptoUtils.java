// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

// The SDK's cipher is not served: a body travels as Base64 of its JSON text, marked with cypher 3.
public class CryptoUtils {

    public static JSONObject encrypt(JSONObject body) {
        try {
            String message = Base64.encodeToString(body.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return new JSONObject().put("message", message).put("cypher", 3);
        } catch (JSONException e) {
            return body;
        }
    }

    public static String decrypt(String message) {
        try {
            return new String(Base64.decode(message, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
