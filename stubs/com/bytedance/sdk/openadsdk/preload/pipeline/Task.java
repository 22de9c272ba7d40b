// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.pipeline;

public interface Task<T> {

    // The input the given pipeline step handed to this task.
    <I> I getInput(Class<?> step);
}
