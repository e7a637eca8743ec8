/*
 * Posted task that tells the listener a checked text was accepted, by calling onSuccess when the
 * scheduler runs it.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;

public final class SuccessNotifier extends LiteWorkerTask {

    private final LegalCheckUtils.LegalCheckCallback listener;

    public SuccessNotifier(LegalCheckUtils.LegalCheckCallback listener) {
        // The task name matches the other two notifiers and the response log tag.
        super("BNLegalCheckUtils");
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSuccess();
    }
}
