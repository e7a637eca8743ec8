package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog: show() puts up a spinner while a request runs; showInputDialog asks for one line of
 * text and hands it to the callback (the dialog stays open until the input is accepted or cancelled).
 */
public class LoadingDialog3 extends Dialog {

    public interface InputCallback {
        void onConfirm(String input);

        void cancel();
    }

    public final Context ctx;

    public LoadingDialog3(Context context) {
        super(context);
        this.ctx = context;
        setCanceledOnTouchOutside(false);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        box.addView(text);
        setContentView(box);
    }

    public void showInputDialog(InputCallback callback) {
        showInputDialog(callback, "");
    }

    /**
     * Same, with a line of text (e.g. the last answer) shown above the input.
     */
    public void showInputDialog(InputCallback callback, String message) {
        final Dialog dialog = new Dialog(ctx);
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 40, 40, 40);
        if (message != null && !message.isEmpty()) {
            TextView label = new TextView(ctx);
            label.setText(message);
            box.addView(label);
        }
        final EditText input = new EditText(ctx);
        box.addView(input);
        LinearLayout buttons = new LinearLayout(ctx);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            callback.cancel();
        });
        Button confirm = new Button(ctx);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirm(input.getText().toString().trim());
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        dialog.setContentView(box);
        dialog.show();
    }
}
