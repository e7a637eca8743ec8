/*
 * Runnable that shows a two-button warning through AlertDialogHelper.show, using the a field of
 * the held dialog. Both button listeners are built with this task, whose fields hold the dialog
 * and the SslErrorHandler, so the chosen action can reach them.
 */
package unnamed;

import android.webkit.SslErrorHandler;

public class SslErrorDialogTask implements Runnable {
    public final com.alipay.sdk.widget.j dialog;
    public final SslErrorHandler handler;

    public SslErrorDialogTask(com.alipay.sdk.widget.j dialog, SslErrorHandler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    // 显示SSL错误对话框
    @Override
    public void run() { // 实现 Runnable 接口的 run 方法
        AlertDialogHelper.show(
                dialog.a,
                "安全警告",          // 标题
                "安全連接證書校驗無效，將無法保證訪問資料的安全性，可能存在風險，請選擇是否繼續？", // 警告信息
                "繼續",              // 按鈕1文字
                new SslContinueListener(this), // 按鈕1監聽器
                "退出",              // 按鈕2文字
                new SslExitListener(this)  // 按鈕2監聽器
        );
    }
}
