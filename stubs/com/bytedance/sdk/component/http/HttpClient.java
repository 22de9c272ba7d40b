// Stand-in for the Pangle ad SDK (com.bytedance.sdk): not served here; only the members its fragments call.
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.request.PostRequest;

public class HttpClient {

    public PostRequest newPostRequest() {
        return new PostRequest();
    }
}
