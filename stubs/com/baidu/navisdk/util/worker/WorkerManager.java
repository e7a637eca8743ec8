// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.worker.WorkerManager (not served): runs posted tasks
// on the main looper after their delay; a task removed before then does not run.
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WorkerManager {
    private static final WorkerManager INSTANCE = new WorkerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<WorkerTask<?, ?>, Runnable> pending = new ConcurrentHashMap<>();

    public static WorkerManager getInstance() {
        return INSTANCE;
    }

    public void postTask(final WorkerTask<?, ?> task, WorkerMessage message, long delayMs) {
        if (task == null) return;
        removeTask(task, false);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                pending.remove(task, this);
                task.execute();
            }
        };
        pending.put(task, r);
        handler.postDelayed(r, delayMs);
    }

    public void removeTask(WorkerTask<?, ?> task, boolean interrupt) {
        if (task == null) return;
        Runnable r = pending.remove(task);
        if (r != null) handler.removeCallbacks(r);
    }
}
