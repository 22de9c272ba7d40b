// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.util;

public class RuntimeInfo {

    // The version of the runtime the app runs on.
    public static String getValue() {
        return System.getProperty("java.vm.version");
    }
}
