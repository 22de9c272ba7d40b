// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.preload.geckox.statistic.model;

public class StatisticModel {

    public static class PackageStatisticModel {

        public static class DownloadFailRecords {
            public final String url;
            public final String message;

            public DownloadFailRecords(String url, String message) {
                this.url = url;
                this.message = message;
            }
        }
    }
}
