// Stand-in for the Baidu map framework's background task (com.baidu.mapframework.nirvana.concurrent.
// ConcurrentTask): a Runnable that may be bound to a QueueToken.
package com.baidu.mapframework.nirvana.concurrent;

public abstract class ConcurrentTask implements Runnable {
    private QueueToken queueToken;

    public void setQueueToken(QueueToken queueToken) {
        this.queueToken = queueToken;
    }

    public QueueToken getQueueToken() {
        return queueToken;
    }
}
