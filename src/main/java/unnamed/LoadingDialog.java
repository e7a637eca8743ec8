package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * A spinner with an optional message, shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {
    public TextView messageView;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.loading_message);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The tag names the request the spinner stands for; cancelable lets the back key close it.
     */
    public void showLoading(Object tag, boolean cancelable) {
        setCancelable(cancelable);
        showLoading();
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Real-name authentication notices: under review (authFlag "3"), or not yet passed.
     */
    public void showAuthNotice(String message) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(message);
        dialog.show();
    }

    public void showAuthPending() {
        showAuthNotice("审核中，请等待！");
    }

    public void showAuthRequired() {
        showAuthNotice("请先完成实名认证");
    }

    public void showPendingAudit() {
        showAuthPending();
    }

    public void showPendingReview() {
        showAuthPending();
    }

    public void showAuthReviewing() {
        showAuthPending();
    }

    public void showPendingDialog() {
        showAuthPending();
    }

    public void showUnauthenticated() {
        showAuthRequired();
    }

    public void showFailedDialog() {
        showAuthRequired();
    }
}
