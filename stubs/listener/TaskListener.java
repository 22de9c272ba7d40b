// Stand-in for the Gecko preload pipeline's task listener (listener.TaskListener): not served here; the no-op hooks its subclasses extend.
package listener;

import com.bytedance.sdk.openadsdk.preload.pipeline.Session;
import com.bytedance.sdk.openadsdk.preload.pipeline.Task;

public class TaskListener {

    public <T> void onStart(Task<T> task, Session session) {
    }

    public <T> void onSuccess(Task<T> task, Session session) {
    }

    public <T> void onComplete(Task<T> task, Session session) {
    }

    public <T> void onError(Task<T> task, Session session, Throwable e) {
    }

    public <T> void onFailure(Task<T> task, Session session, Throwable e) {
    }
}
