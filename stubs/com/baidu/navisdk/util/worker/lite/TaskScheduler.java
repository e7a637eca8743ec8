// Stand-in for the Baidu navigation SDK's light task scheduler (com.baidu.navisdk.util.worker.lite.
// TaskScheduler): every form runs the task on the main looper through one android.os.Handler.
package com.baidu.navisdk.util.worker.lite;

import android.os.Handler;
import android.os.Looper;

public final class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskScheduler() { }

    public static void post(Runnable task) {
        if (task != null) MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        if (task != null) MAIN.postDelayed(task, delayMs);
    }

    public static void postToMainThread(Runnable task) {
        post(task);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void executeTask(Runnable task) {
        if (task == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) task.run(); else MAIN.post(task);
    }

    public static void d(Runnable task) {
        post(task);
    }

    public static void submit(Runnable task) {
        post(task);
    }

    /** The second argument is the SDK's task-type code; every type runs on the main looper here. */
    public static void submit(Runnable task, int type) {
        post(task);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void cancel(Runnable task) {
        if (task != null) MAIN.removeCallbacks(task);
    }
}
