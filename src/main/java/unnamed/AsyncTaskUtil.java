/*
 * Starts an AsyncTask on the shared thread-pool executor, so it can run alongside other tasks
 * instead of one after another.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class AsyncTaskUtil {
    @SuppressLint("NewApi")
    public static void executeParallel(AsyncTask<?, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
