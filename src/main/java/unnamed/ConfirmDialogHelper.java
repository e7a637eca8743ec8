package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm/cancel question with a title; the answer goes to the callback.
 */
public class ConfirmDialogHelper {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public final Context context;

    public ConfirmDialogHelper(Context context) {
        this.context = context;
    }

    public void showConfirmDialog(String title, String message, ConfirmCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> callback.onConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onCancel())
                .show();
    }
}
