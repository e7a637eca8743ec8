/*
 * Posted task that tells the listener a checked text was refused, by calling onRejected when the
 * scheduler runs it.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;

public final class RejectNotifier extends LiteWorkerTask {

    private final LegalCheckUtils.LegalCheckCallback listener;

    public RejectNotifier(LegalCheckUtils.LegalCheckCallback listener) {
        // The task name matches the other two notifiers and the response log tag.
        super("BNLegalCheckUtils");
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRejected();
    }
}
