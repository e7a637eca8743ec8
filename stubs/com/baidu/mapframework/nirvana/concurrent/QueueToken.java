// Stand-in for the Baidu map framework's task-queue token (com.baidu.mapframework.nirvana.concurrent.QueueToken):
// tasks holding the same token run one after another, in order.
package com.baidu.mapframework.nirvana.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QueueToken {
    final ExecutorService queue;

    QueueToken(String name) {
        queue = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
