/*
 * Attaches the statistic listeners to pipeline components, keyed by class, so each component's
 * task callbacks update the session's per-channel statistics. The two log listeners, on
 * ReportInterceptor and ClientStatisticSink, send the store out, and every other listener writes
 * into it. The interceptors under the first and second packages get matching patch and full
 * listeners. Under second, full verification is recorded through FullApplyInterceptor, and patch
 * application through the PatchCheckEvent key, in place of verify and apply interceptors. Every
 * factory call builds a new listener, so registrations share nothing except the static
 * StatisticStore.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.openadsdk.preload.geckox.ComponentRegistry;
import com.bytedance.sdk.openadsdk.preload.geckox.GeckoConfig;
import com.bytedance.sdk.openadsdk.preload.geckox.interceptor.ClientStatisticSink;
import com.bytedance.sdk.openadsdk.preload.geckox.interceptor.ReportInterceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.patch.PatchCheckEvent;

public class StatisticRegistrar {
    /**
     * config supplies the reporting settings for the log listeners and, through getContext(), the
     * Context the download listeners use to read app info.
     */
    public static void register(ComponentRegistry registry, GeckoConfig config) {
        // Two separate log listener instances are registered, one per sink class, so a session can
        // be reported from both components.
        registry.addListener(ReportInterceptor.class, StatisticListeners.createLogListener(config));

        registry.addListener(ClientStatisticSink.class, StatisticListeners.createLogListener(config));

        // Classes are written fully qualified because the first and second packages use the same
        // simple names.
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch.PatchDownloadInterceptor.class, StatisticListeners.createFullDownloadListener(config.getContext()));
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch.PatchInterceptor.class, StatisticListeners.createPatchListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch.PatchProcessInterceptor.class, StatisticListeners.createPatchDownloadListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch.PatchVerifyInterceptor.class, StatisticListeners.createPatchVerifyListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.patch.PatchApplyInterceptor.class, StatisticListeners.createPatchApplyListener());

        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.full.FullDownloadInterceptor.class, StatisticListeners.createPackageDownloadListener(config.getContext()));
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.full.FullPackageInterceptor.class, StatisticListeners.createFullPackageListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.first.full.FullVerifyInterceptor.class, StatisticListeners.createFullVerifyListener());

        // Same listener kind as the first-package patch download, so both stages write the same
        // patchDownload fields of the channel model.
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.patch.PatchDownloadInterceptor.class, com.bytedance.sdk.openadsdk.preload.geckox.statistic.StatisticListeners.createFullDownloadListener(config.getContext()));
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.patch.PatchInterceptor.class, StatisticListeners.createPatchListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.patch.PatchProcessInterceptor.class, StatisticListeners.createPatchDownloadListener());
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.patch.PatchVerifyInterceptor.class, StatisticListeners.createPatchVerifyListener());
        // This registration is keyed by an event class rather than an interceptor class. Its
        // listener marks patchApplySuccess true at start and false on error or failure.
        registry.addListener(PatchCheckEvent.class, StatisticListeners.createPatchCheckListener());

        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.full.FullDownloadInterceptor.class, StatisticListeners.createPackageDownloadListener(config.getContext()));
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.full.FullPackageInterceptor.class, StatisticListeners.createFullPackageListener());
        // This listener writes the fullVerify fields, since this group registers no
        // FullVerifyInterceptor.
        registry.addListener(com.bytedance.sdk.openadsdk.preload.geckox.interceptor.second.full.FullApplyInterceptor.class, StatisticListeners.createFullApplyListener());
    }
}
