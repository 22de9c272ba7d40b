// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.component.net.io.codec;

import com.bytedance.sdk.openadsdk.core.model.DisplayConfig;

public class CodecStrings {

    public static String decode(String encoded) {
        return DisplayConfig.xorDecode(encoded);
    }
}
