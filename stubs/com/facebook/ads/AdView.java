// Stand-in for Facebook Audience Network (audience-network-sdk): not served here; only the members this app calls.
// A banner view that never fills; build_2 is the name the app's code gives the config builder's build().
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError.reportNoAd(this, config.listener);
    }

    public void destroy() {
        removeAllViews();
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build_2() {
            return new AdViewLoadConfig(listener);
        }
    }
}
