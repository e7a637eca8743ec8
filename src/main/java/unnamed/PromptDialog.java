package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * A prompt with a message, a cancel and a confirm button; confirm closes it and runs the action.
 */
public class PromptDialog extends BaseDialog {
    public final TextView messageView;
    public Runnable confirmListener;

    public PromptDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        messageView = findViewById(R.id.tv_prompt_message);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_prompt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_prompt_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.run();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(Runnable listener) {
        this.confirmListener = listener;
    }
}
