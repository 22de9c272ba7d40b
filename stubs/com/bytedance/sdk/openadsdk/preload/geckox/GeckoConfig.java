// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox;

import android.content.Context;

public interface GeckoConfig {

    Context getContext();
}
