// Stand-in for the Baidu navigation SDK's worker task (com.baidu.navisdk.util.worker.WorkerTask): a named
// background job with an input value; WorkerCenter runs execute() off the main thread.
package com.baidu.navisdk.util.worker;

public abstract class WorkerTask<K, R> {
    protected final String taskName;
    protected K inData;

    public WorkerTask(String taskName, K inData) {
        this.taskName = taskName;
        this.inData = inData;
    }

    public String getTaskName() {
        return taskName;
    }

    public abstract R execute();
}
