// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.preload.geckox.GeckoConfig;
import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.ChannelStatisticModel;

// No statistics server exists here: each channel's results are logged.
class StatisticReporter {

    static void report(GeckoConfig config, StatisticStore store) {
        for (ChannelStatisticModel item : store.getAllChannels()) {
            Logger.info("StatisticReporter", item.channel + ": patch " + item.patchSuccess + ", full download "
                    + item.fullDownloadSuccess + ", full verify " + item.fullVerifySuccess);
        }
    }
}
