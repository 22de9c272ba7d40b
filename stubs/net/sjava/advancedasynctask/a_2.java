// Stand-in for net.sjava:advancedasynctask (AdvancedAsyncTask): not served here; only the members this app calls,
// under the shrunk names its callers use: w = onPreExecute, g = doInBackground, x = onProgressUpdate,
// v = onPostExecute, f = cancel. Started by c_2.b.
package net.sjava.advancedasynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class a_2<Params, Progress, Result> {

    private final m_2 threadPriority;
    private volatile boolean cancelled;
    private Future<?> future;

    public a_2(k_2 queuePriority, m_2 threadPriority) {
        this.threadPriority = threadPriority;
    }

    protected void w() {
    }

    protected abstract Result g(Params... params);

    protected void x(Progress... values) {
    }

    protected void v(Result result) {
    }

    public final boolean f(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    // Runs w() here (the UI thread), g() on the pool, and v() back on the main looper unless cancelled.
    final void execute(ExecutorService pool, Params... params) {
        Handler main = new Handler(Looper.getMainLooper());
        w();
        future = pool.submit(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(threadPriority.value);
                final Result result = g(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            v(result);
                        }
                    }
                });
            }
        });
    }
}
