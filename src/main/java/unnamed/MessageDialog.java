package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * A message with one button; without a listener the button closes the dialog.
 */
public class MessageDialog extends BaseDialog {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.message_title);
        messageView = findViewById(R.id.message_content);
        confirmButton = findViewById(R.id.message_ok);
        confirmButton.setOnClickListener(v -> dismiss());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? "" : title.toString());
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * A styled line (e.g. an order number in colour) under the message.
     */
    public void setHighlight(CharSequence text) {
        messageView.append("\n");
        messageView.append(text);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnButtonClick(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }
}
