/*
 * Records how each step of the package update pipeline went, per session and per channel, through
 * TaskListener callbacks. Most callbacks read the task input stored under an event class
 * (PatchDownloadEvent or FullPackageDownloadEvent) as a Pair of Uri and UpdatePackage. They fetch
 * the StatisticStore for the session id, then the ChannelStatisticModel for the package's channel.
 * They then write a success flag, a SystemClock.uptimeMillis timestamp and, on error, the
 * exception message. Both lookups create their entry on first use, so listeners on different steps
 * of one session and channel can fire in any order and all write into the same model object. The
 * log listener only reads: it passes the whole session store to StatisticReporter.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.preload.geckox.GeckoConfig;
import com.bytedance.sdk.openadsdk.preload.geckox.interceptor.FullPackageDownloadEvent;
import com.bytedance.sdk.openadsdk.preload.geckox.interceptor.PatchDownloadEvent;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;
import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.ChannelStatisticModel;
import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.StatisticModel;
import com.bytedance.sdk.openadsdk.preload.geckox.utils.AppInfoUtils;
import com.bytedance.sdk.openadsdk.preload.pipeline.Session;
import com.bytedance.sdk.openadsdk.preload.pipeline.Task;

import listener.TaskListener;

/**
 * Package-private factory for the listeners. Each call returns a new anonymous listener, so a
 * factory the registrar uses twice yields two separate objects.
 */
class StatisticListeners {
    /**
     * Fills patchSuccess, patchTime and patchErrorMessage. onSuccess sets only the flag, so
     * patchTime keeps whatever an earlier error callback stored, or its default if none ran.
     */
    static TaskListener createPatchListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                // The input is looked up by the event class; first holds the download Uri and
                // second the UpdatePackage, whose channel picks the model to write.
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchSuccess = false;
                // uptimeMillis counts milliseconds since boot, not including deep sleep, so these
                // times can only be compared with each other within one boot and are not
                // wall-clock dates.
                item.patchTime = SystemClock.uptimeMillis();
                // Throwable.getMessage() may be null, in which case the field is set to null.
                item.patchErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchSuccess = true;
            }
        };
    }

    /**
     * Fills the full-package download fields. onError and onSuccess track the outcome, and
     * onComplete copies the fields that say what was downloaded. The Context is captured for
     * onComplete's app info lookup.
     */
    static TaskListener createPackageDownloadListener(final Context context) {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());

                // The URL goes into the failure record, so each entry says which address failed.
                String url = patch.first.toString();
                item.fullDownloadSuccess = false;
                item.fullDownloadTime = SystemClock.uptimeMillis();
                // Appends rather than replaces. If a download fails twice and then succeeds, the
                // list holds two records while fullDownloadSuccess ends true, because the flag
                // only keeps the latest outcome.
                item.fullDownloadFailRecords.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, e.getMessage()));
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullDownloadSuccess = true;
                // The same field is stamped on both success and error, so it holds the time of
                // whichever callback ran last.
                item.fullDownloadTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onComplete(Task<T> task, Session session) {
                // These fields describe the package, not the outcome, so they are written the same
                // way whether the step succeeded or not.
                super.onComplete(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullPackageUrl = patch.first.toString();
                item.appInfo = AppInfoUtils.getAppInfo(context);
                // This is a separate field from fullDownloadTime, so the outcome time and the
                // record time can both be kept.
                item.fullDownloadRecordTime = SystemClock.uptimeMillis();
                // Dereferences getFullPackage(), so this path expects the UpdatePackage to carry a
                // full package.
                item.fullPackageId = patch.second.getFullPackage().getId();
                item.channel = patch.second.getChannel();

                // TextUtils.isEmpty treats both null and "" as empty, so a package without an
                // access key leaves any value already stored for this channel in place instead of
                // clearing it.
                if (!TextUtils.isEmpty(patch.second.getAccessKey())) {
                    item.accessKey = patch.second.getAccessKey();
                }

                if (!TextUtils.isEmpty(patch.second.getGroupName())) {
                    item.groupName = patch.second.getGroupName();
                }
            }
        };
    }

    // Reports the session's statistics on start, error and failure
    static TaskListener createLogListener(final GeckoConfig config) {
        // Each callback reports the entire session store, not only this task's channel. A report
        // at onStart may send a store with no channels yet, because getInstance creates an empty
        // store on first lookup.
        return new TaskListener() {
            @Override
            public <T> void onStart(Task<T> task, Session session) {
                super.onStart(task, session);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                // config is captured from the factory argument and passed to every report.
                StatisticReporter.report(config, statistic);
            }

            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                StatisticReporter.report(config, statistic);
            }

            @Override
            public <T> void onFailure(Task<T> task, Session session, Throwable e) {
                super.onFailure(task, session, e);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                StatisticReporter.report(config, statistic);
            }
        };
    }

    /**
     * Writes the patchProcess fields; the registrar attaches it to the PatchProcessInterceptor
     * classes. On success both the flag and the time are set, so the time always reflects the
     * latest outcome.
     */
    static TaskListener createPatchDownloadListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchProcessSuccess = false;
                item.patchProcessTime = SystemClock.uptimeMillis();
                // May be overwritten by the patch verify listener, which writes the same message
                // field.
                item.patchProcessErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchProcessSuccess = true;
                item.patchProcessTime = SystemClock.uptimeMillis();
            }
        };
    }


    /**
     * Reads PatchDownloadEvent input and writes the patchDownload fields and the failure record
     * list. The registrar attaches it to the PatchDownloadInterceptor classes.
     */
    static TaskListener createFullDownloadListener(final Context context) {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);

                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());

                String url = patch.first.toString();
                item.patchDownloadSuccess = false;
                item.patchDownloadTime = SystemClock.uptimeMillis();
                // One record is appended per error, so repeated failures of the same patch
                // download accumulate in the list.
                item.patchDownloadFailRecords.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, e.getMessage()));
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchDownloadSuccess = true;
                item.patchDownloadTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onComplete(Task<T> task, Session session) {
                super.onComplete(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchUrl = patch.first.toString();
                item.appInfo = AppInfoUtils.getAppInfo(context);
                item.patchDownloadRecordTime = SystemClock.uptimeMillis();
                // Both getPatch() and getFullPackage() are dereferenced, so the UpdatePackage must
                // carry both for this callback to complete.
                item.patchId = patch.second.getPatch().getId();
                item.fullPackageId = patch.second.getFullPackage().getId();

                // Unlike the full-package onComplete, access key and group name are not copied
                // here.
                item.channel = patch.second.getChannel();
            }
        };
    }

    /**
     * Shares patchProcessSuccess and patchProcessErrorMessage with the patch process listener but
     * stamps its own patchVerifyTime. The shared flag therefore reflects whichever of the two
     * steps reported last. For example, if processing succeeds and verification then fails, the
     * flag ends false and both times are set.
     */
    static TaskListener createPatchVerifyListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchProcessSuccess = false;
                item.patchVerifyTime = SystemClock.uptimeMillis();
                item.patchProcessErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchProcessSuccess = true;
                item.patchVerifyTime = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Fills fullPackageSuccess, fullPackageTime and fullPackageErrorMessage from the
     * FullPackageDownloadEvent input; success clears nothing, so an earlier error message stays.
     */
    static TaskListener createFullPackageListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullPackageSuccess = false;
                item.fullPackageTime = SystemClock.uptimeMillis();
                item.fullPackageErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullPackageSuccess = true;
                item.fullPackageTime = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Fills the fullVerify fields from the FullPackageDownloadEvent input. The full apply listener
     * writes the same three fields.
     */
    static TaskListener createFullVerifyListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullVerifySuccess = false;
                item.fullVerifyTime = SystemClock.uptimeMillis();
                item.fullVerifyErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullVerifySuccess = true;
                item.fullVerifyTime = SystemClock.uptimeMillis();
            }
        };
    }

    static TaskListener createPatchApplyListener() {
        return new TaskListener() {
            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchApplySuccess = false;
                item.patchApplyErrorMessage = e.getMessage();
                item.patchApplyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                super.onSuccess(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchApplySuccess = true;
                item.patchApplyTime = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Writes the fullVerify fields. onStart sets the flag true and stamps the time; onError and
     * onFailure then set it false with the message. The flag therefore stays true only if neither
     * error callback runs, and fullVerifyTime ends at the last callback that fired.
     */
    static TaskListener createFullApplyListener() {
        return new TaskListener() {
            @Override
            public <T> void onStart(Task<T> task, Session session) {
                super.onStart(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullVerifySuccess = true;
                item.fullVerifyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullVerifySuccess = false;
                item.fullVerifyTime = SystemClock.uptimeMillis();
                item.fullVerifyErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onFailure(Task<T> task, Session session, Throwable e) {
                super.onFailure(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(FullPackageDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.fullVerifySuccess = false;
                item.fullVerifyTime = SystemClock.uptimeMillis();
                item.fullVerifyErrorMessage = e.getMessage();
            }
        };
    }

    /**
     * onStart sets patchApplySuccess true in advance, and onError or onFailure turn it false.
     * onSuccess changes nothing, so after a clean run the flag and time are the ones stored at
     * start.
     */
    static TaskListener createPatchCheckListener() {
        return new TaskListener() {
            @Override
            public <T> void onStart(Task<T> task, Session session) {
                super.onStart(task, session);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchApplySuccess = true;
                item.patchApplyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onError(Task<T> task, Session session, Throwable e) {
                super.onError(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchApplySuccess = false;
                item.patchApplyTime = SystemClock.uptimeMillis();
                item.patchApplyErrorMessage = e.getMessage();
            }

            @Override
            public <T> void onSuccess(Task<T> task, Session session) {
                // Only the base behaviour runs here; the success state was already stored in
                // onStart.
                super.onSuccess(task, session);
            }

            @Override
            public <T> void onFailure(Task<T> task, Session session, Throwable e) {
                super.onFailure(task, session, e);
                Pair<Uri, UpdatePackage> patch = task.getInput(PatchDownloadEvent.class);
                StatisticStore statistic = StatisticStore.getInstance(session.getId());
                ChannelStatisticModel item = statistic.getChannel(patch.second.getChannel());
                item.patchApplySuccess = false;
                // The time is restamped so it marks the failure rather than the start.
                item.patchApplyTime = SystemClock.uptimeMillis();
                item.fullVerifyErrorMessage = e.getMessage();
            }
        };
    }
}
