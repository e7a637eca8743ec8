/*
 * Posted task that forwards a failed text-check request to the listener by calling onNetworkError
 * when the scheduler runs it.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;

public final class NetworkErrorNotifier extends LiteWorkerTask {

    private final LegalCheckUtils.LegalCheckCallback listener;

    public NetworkErrorNotifier(LegalCheckUtils.LegalCheckCallback listener) {
        // The task name matches the other two notifiers and the response log tag.
        super("BNLegalCheckUtils");
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onNetworkError();
    }
}
