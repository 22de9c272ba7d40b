// Stand-in for the Pangle ad SDK's request callback (netcallback.NetCallback): not served here; only the members its fragments use.
package netcallback;

import com.bytedance.sdk.component.http.HttpResponse;
import com.bytedance.sdk.component.http.request.BaseRequest;

import java.io.IOException;

public interface NetCallback {

    void onFailure(BaseRequest call, IOException e);

    void onResponse(BaseRequest call, HttpResponse response);
}
