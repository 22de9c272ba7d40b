// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.core;

public class SlotConfig {

    public static class SlotEntry {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
