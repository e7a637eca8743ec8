package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * Title, message and either two buttons (cancel, confirm) or one. A button without a listener
 * closes the dialog. The first button is the confirm button (确定), the second the cancel button (取消).
 */
public class ConfirmDialog extends BaseDialog {
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView singleButton;

    public ConfirmDialog(Context context) {
        this(context, true, true);
    }

    /**
     * @param twoButtons false shows only the single button
     * @param showTitle  false hides the title line
     */
    public ConfirmDialog(Context context, boolean twoButtons, boolean showTitle) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.confirm_title);
        messageView = findViewById(R.id.confirm_message);
        cancelButton = findViewById(R.id.confirm_cancel);
        confirmButton = findViewById(R.id.confirm_ok);
        singleButton = findViewById(R.id.confirm_single);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        findViewById(R.id.confirm_two_buttons).setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        singleButton.setVisibility(twoButtons ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> dismiss());
        singleButton.setOnClickListener(v -> dismiss());
    }

    public ConfirmDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        this(context);
        if (!TextUtils.isEmpty(title)) setTitleText(title);
        setMessage(message);
        if (!TextUtils.isEmpty(cancelText)) setCancelText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) setConfirmText(confirmText);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setFirstButtonText(String text) {
        setConfirmText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setSecondButtonText(String text) {
        setCancelText(text);
    }

    public void setSingleButtonText(String text) {
        singleButton.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelButtonListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setFirstButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setConfirmButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setSecondButtonListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setSingleButtonListener(View.OnClickListener listener) {
        singleButton.setOnClickListener(listener);
    }

    public void setOnFirstButtonClick(View.OnClickListener listener) {
        setFirstButtonListener(listener);
    }

    public void setOnSecondButtonClick(View.OnClickListener listener) {
        setSecondButtonListener(listener);
    }

    public void setOnConfirm(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCancel(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** A question line under the message. */
    public void setQuestion(String question) {
        messageView.append("\n" + question);
    }
}
