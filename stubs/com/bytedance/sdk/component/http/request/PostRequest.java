// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.component.http.request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import netcallback.NetCallback;

public class PostRequest extends BaseRequest {

    private final Map<String, String> headers = new HashMap<>();
    private String url;
    private String body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    // No ad server answers here: the request fails through its callback.
    public void enqueue(NetCallback callback) {
        callback.onFailure(this, new IOException("No ad server to post to: " + url));
    }
}
