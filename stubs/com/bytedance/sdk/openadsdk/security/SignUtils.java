// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.security;

import com.bytedance.sdk.component.utils.HashUtils;

public class SignUtils {

    public static class Digest {

        public static String compute(String text) {
            return HashUtils.hash(text);
        }
    }
}
