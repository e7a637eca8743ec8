// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.util.AsyncTaskHelper (not served): runs a task
// off the caller, once its condition holds (checked when the task is due; a false condition drops it).
package com.baidu.navisdk.pronavi.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class AsyncTaskHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AsyncTaskHelper() {
    }

    public static Task run(Runnable task) {
        return new Task(task);
    }

    public static final class Task {
        private final Runnable task;

        Task(Runnable task) {
            this.task = task;
        }

        public void then(final Function0<Boolean> condition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (condition == null || Boolean.TRUE.equals(condition.invoke())) task.run();
                }
            });
        }
    }
}
