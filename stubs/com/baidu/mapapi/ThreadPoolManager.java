// Stand-in for the Baidu map SDK's com.baidu.mapapi.ThreadPoolManager (not served): the SDK's shared worker threads.
package com.baidu.mapapi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
