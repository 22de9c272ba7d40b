// Stand-in for a step of the Pangle ad SDK's Gecko preload pipeline: not served here; only its name is used, as a listener key.
package com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch;

public class PatchInterceptor {
}
