/*
 * Entry point for checking whether a text is acceptable: checkText wraps the text and listener in
 * a CheckTextRequest and submits it to WorkerCenter for background work.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerCenter;

import org.jetbrains.annotations.NotNull;

public final class LegalCheckUtils {

    private LegalCheckUtils() {

    }

    public static final LegalCheckUtils INSTANCE = new LegalCheckUtils();

    /**
     * 检测文本合法性
     * @param text 要检测的文本
     * @param listener 文本检测结果回调
     */
    public final void checkText(@NotNull String text, @NotNull LegalCheckCallback listener) {
        CheckTextRequest request = new CheckTextRequest(text, listener);
        TaskConfig taskCfg = new TaskConfig(203, 0);
        WorkerCenter.getInstance().submitTask(request, taskCfg);
    }

    /**
     * Receives one outcome per reply: onSuccess when errno is 0, onRejected for any other errno,
     * onNetworkError when the HTTP request fails.
     */
    public interface LegalCheckCallback {
        void onSuccess();

        void onNetworkError();

        void onRejected();
    }
}
