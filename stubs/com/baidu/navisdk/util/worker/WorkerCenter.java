// Stand-in for the Baidu navigation SDK's worker pool (com.baidu.navisdk.util.worker.WorkerCenter): runs each
// submitted WorkerTask on one background thread.
package com.baidu.navisdk.util.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkerCenter {
    private static final WorkerCenter INSTANCE = new WorkerCenter();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BNWorkerCenter");
        t.setDaemon(true);
        return t;
    });

    private WorkerCenter() { }

    public static WorkerCenter getInstance() {
        return INSTANCE;
    }

    public <K, R> Future<R> submitTask(WorkerTask<K, R> task, TaskConfig config) {
        return executor.submit(task::execute);
    }

    public <K, R> Future<R> submit(WorkerTask<K, R> task, TaskConfig config) {
        return submitTask(task, config);
    }
}
