// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    public final int height;
    public final int width;
    public final String url;
    public final double scale;

    public TTImage(int height, int width, String url, double scale) {
        this.height = height;
        this.width = width;
        this.url = url;
        this.scale = scale;
    }
}
