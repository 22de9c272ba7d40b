/*
 * Holds statistics in memory, keyed by session id and then by channel name. Each level is created
 * on first lookup, so callers never receive null. Each map is guarded by synchronizing on itself.
 * getAllChannels hands out a list copy, so callers can iterate while listeners keep adding
 * channels.
 */
package com.bytedance.sdk.openadsdk.preload.geckox.statistic;

import com.bytedance.sdk.openadsdk.preload.geckox.statistic.model.ChannelStatisticModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StatisticStore {
    // One store per session id, each holding one model per channel
    private static final Map<Long, StatisticStore> instances = new HashMap<>();
    /**
     * Guarded by its own monitor, independent of the static map's lock.
     */
    private final Map<String, ChannelStatisticModel> channels = new HashMap<>();

    /**
     * Callers in this package pass session.getId() here; any id that is new creates and keeps an
     * empty store.
     */
    static StatisticStore getInstance(long taskId) {
        synchronized (instances) {
            StatisticStore statistic = instances.get(taskId);
            if (statistic == null) {
                statistic = new StatisticStore();
                instances.put(taskId, statistic);
            }

            return statistic;
        }
    }

    ChannelStatisticModel getChannel(String channel) {
        synchronized (channels) {
            ChannelStatisticModel channelModel = channels.get(channel);
            if (channelModel == null) {
                channelModel = new ChannelStatisticModel();
                channels.put(channel, channelModel);
            }

            return channelModel;
        }
    }

    List<ChannelStatisticModel> getAllChannels() {
        synchronized (channels) {
            // Only the list is copied; it holds the same model objects, so later writes by
            // listeners are visible through it.
            return new ArrayList<>(channels.values());
        }
    }
}
