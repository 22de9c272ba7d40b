// Stand-in for net.sjava:advancedasynctask (AdvancedAsyncTaskCompat): not served here; only the members this app calls.
// b(task, params) = executeParallel: tasks run side by side on a shared thread pool.
package net.sjava.advancedasynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    @SafeVarargs
    public static <Params> void b(a_2<Params, ?, ?> task, Params... params) {
        task.execute(POOL, params);
    }
}
