// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.http.HttpClient;

public class NetClient {

    private static final NetClient instance = new NetClient();
    private final HttpClient httpClient = new HttpClient();

    public static NetClient getInstance() {
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
