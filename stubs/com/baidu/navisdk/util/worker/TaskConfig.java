// Stand-in for the Baidu navigation SDK's worker task settings (com.baidu.navisdk.util.worker.TaskConfig):
// the SDK's task-type code and its priority.
package com.baidu.navisdk.util.worker;

public class TaskConfig {
    public final int type;
    public final int priority;

    public TaskConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
