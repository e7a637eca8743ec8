// Stand-in for the Baidu navigation SDK's light task (com.baidu.navisdk.util.worker.lite.LiteWorkerTask): a
// named Runnable that TaskScheduler posts.
package com.baidu.navisdk.util.worker.lite;

public abstract class LiteWorkerTask implements Runnable {
    private final String name;

    public LiteWorkerTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
