// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.worker.WorkerMessage (not served): the kind and
// argument a task is posted with.
package com.baidu.navisdk.util.worker;

public class WorkerMessage {
    public final int what;
    public final int arg;

    public WorkerMessage(int what, int arg) {
        this.what = what;
        this.arg = arg;
    }
}
