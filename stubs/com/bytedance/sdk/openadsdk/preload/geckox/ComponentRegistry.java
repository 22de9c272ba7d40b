// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox;

import listener.TaskListener;

public interface ComponentRegistry {

    void addListener(Class<?> step, TaskListener listener);
}
