// Stand-in for the Baidu map framework's task runner (com.baidu.mapframework.nirvana.concurrent.
// ConcurrentManager): a task with a QueueToken runs on that token's serial queue, any other on a shared pool.
package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConcurrentManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nirvana-concurrent");
        t.setDaemon(true);
        return t;
    });

    private ConcurrentManager() { }

    public static QueueToken obtainTaskQueue(Module module) {
        return new QueueToken("nirvana-" + module);
    }

    public static void executeTask(Module module, ConcurrentTask task, ScheduleConfig config) {
        QueueToken token = task.getQueueToken();
        (token != null ? token.queue : POOL).execute(task);
    }
}
