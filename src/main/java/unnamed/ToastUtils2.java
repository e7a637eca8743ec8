package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of three kinds; the kind is marked by the leading sign so that they can be told apart.
 */
public class ToastUtils2 {

    public static void showSuccess(Context context, String msg) {
        show(context, "✓ " + msg);
    }

    public static void showError(Context context, String msg) {
        show(context, "✗ " + msg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, "! " + msg);
    }

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
