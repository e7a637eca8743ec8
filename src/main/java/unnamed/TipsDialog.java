/*
 * Builds a non-cancelable dialog from the dialog_tips layout with title, subtitle, message and up
 * to two buttons, and can switch it into a download-progress view. The shorter constructors pass
 * an empty subtitle and no left listener. The left button shows only when it has text, and its
 * click runs its listener or else dismisses. A right click runs its listener and then dismisses
 * unless showDownloading has set downloading, which keeps the dialog open for setProgress updates.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavio.nbport.R;

public class TipsDialog {
    public final Dialog dialog;
    public final TextView contentText;
    public final View bottomLine;
    public final View bottomButton;
    public final View progressContainer;
    public final ProgressBar progressBar;
    public final TextView progressText;
    /**
     * Once set, this is never cleared, so later right clicks leave the dialog open.
     */
    public boolean downloading;

    public TipsDialog(Context context, String title, String content, View.OnClickListener confirmListener) {
        // Single-button form: the left button is hidden and the right one shows the fixed confirm
        // label.
        this(context, title, "", content, null, "确认", null, confirmListener);
    }

    public TipsDialog(Context context, String title, String content, String leftContent, String rightContent, View.OnClickListener confirmListener) {
        // Has a right listener only, so a shown left button just dismisses.
        this(context, title, "", content, leftContent, rightContent, null, confirmListener);
    }

    public TipsDialog(Context context, String title, String subTitle, String content, String leftContent, String rightContent, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tips);
        // Neither the back key nor an outside touch closes it; only the click handlers or dismiss
        // do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleText = dialog.findViewById(R.id.dialog_title);
        TextView subTitleText = dialog.findViewById(R.id.sub_title);
        this.contentText = dialog.findViewById(R.id.content);
        this.bottomLine = dialog.findViewById(R.id.bottom_line);
        this.bottomButton = dialog.findViewById(R.id.bottom_button);
        this.progressContainer = dialog.findViewById(R.id.download_progress_container);
        this.progressBar = dialog.findViewById(R.id.download_progress);
        this.progressText = dialog.findViewById(R.id.download_progress_text);
        TextView leftButton = dialog.findViewById(R.id.left_button);
        TextView rightButton = dialog.findViewById(R.id.right_button);
        View line = dialog.findViewById(R.id.line);
        titleText.setText(title);
        subTitleText.setText(subTitle);
        contentText.setText(content);
        // The divider line is only made visible here, together with the left button.
        if (leftContent != null && !leftContent.isEmpty()) {
            leftButton.setText(leftContent);
            leftButton.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(v -> handleLeftClick(leftListener, v));
        } else {
            leftButton.setVisibility(View.GONE);
        }
        // Without right text, the right button keeps its layout text and gets no click handler.
        if (rightContent != null && !rightContent.isEmpty()) {
            rightButton.setText(rightContent);
            rightButton.setOnClickListener(v -> handleRightClick(rightListener, v));
        }
    }

    private void handleLeftClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }

    /**
     * A null listener makes the click do nothing at all, not even dismiss.
     */
    private void handleRightClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
            // Checked after the listener runs, so a listener that calls showDownloading keeps the
            // dialog open.
            if (!downloading) {
                dismiss();
            }
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * showDialog and close are aliases for show and dismiss.
     */
    public void showDialog() {
        show();
    }

    public void close() {
        dismiss();
    }

    public void dismiss() {
        // The isShowing check turns repeated dismiss calls into no-ops.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 130 shows 100% and -5 shows 0%.
        int normalizedProgress = Math.max(0, Math.min(progress, 100));
        progressBar.setIndeterminate(false);
        progressBar.setProgress(normalizedProgress);
        progressText.setText(normalizedProgress + "%");
    }

    public void showDownloading() {
        // Set before the view changes. It hides the bottom buttons, shows the download message and
        // resets the bar to 0%.
        downloading = true;
        contentText.setText("正在下载，请保持APP运行");
        bottomLine.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressText.setText("0%");
    }
}
