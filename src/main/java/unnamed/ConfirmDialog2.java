/*
 * Wraps an Android Dialog, built from a confirm-dialog layout with a title, a message and two
 * buttons, and configured through chained calls. The constructor records the current window or
 * display size. build inflates the layout, creates a non-cancelable dialog and sizes its
 * background panel from that size. The setters then fill in text and click handlers, and show
 * displays the dialog. The setters dereference views assigned in build, so build has to be called
 * first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.map.sdk.map_lib.R;

public class ConfirmDialog2 {
  public TextView titleView;
  public TextView messageView;
  public TextView negativeButton;
  public TextView positiveButton;
  public Dialog dialog = null;
  public Rect screenBounds = null;
  public Context context;
  public LinearLayout layoutBg;

  public ConfirmDialog2(Context context) {
    this.context = context;
    // Window metrics exist from API level R; older releases read the default display's size
    // instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowMetrics windowMetrics = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
      screenBounds = windowMetrics.getBounds();
    } else {
      Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      screenBounds = new Rect();
      defaultDisplay.getRectSize(screenBounds);
    }
  }

  public ConfirmDialog2 build() {
    View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
    layoutBg = view.findViewById(R.id.lLayout_bg);
    titleView = view.findViewById(R.id.txt_title);
    messageView = view.findViewById(R.id.txt_msg);
    negativeButton = view.findViewById(R.id.btn_neg);
    positiveButton = view.findViewById(R.id.btn_pos);

    dialog = new Dialog(context, R.style.AlertDialogStyle);
    dialog.setContentView(view);
    dialog.setCancelable(false);

    int width;
    int height;
    if (screenBounds != null) {
      // Landscape screens get half the width and portrait screens 85% of it. For example, a
      // 1080-pixel-wide portrait screen gives (int)(1080 * 0.85) = 918.
      if (screenBounds.width() > screenBounds.height()) {
        width = (int) (screenBounds.width() * 0.5f);
      } else {
        width = (int) (screenBounds.width() * 0.85f);
      }
      height = dpToPx(280);
    } else {
      width = 800;
      height = 600;
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    layoutBg.setLayoutParams(layoutParams);
    return this;
  }

  public ConfirmDialog2 setTitle(String title) {
    titleView.setText(title);
    return this;
  }

  public ConfirmDialog2 setMessage(String message) {
    messageView.setText(message);
    return this;
  }

  public ConfirmDialog2 setNegativeButton(String text, View.OnClickListener listener) {
    negativeButton.setText(text);
    // The negative button dismisses the dialog after running the caller's listener, while the
    // positive button leaves dismissal to its listener.
    negativeButton.setOnClickListener(v -> {
      listener.onClick(v);
      dismiss();
    });
    return this;
  }

  public ConfirmDialog2 setPositiveButton(String text, View.OnClickListener listener) {
    positiveButton.setText(text);
    positiveButton.setOnClickListener(listener);
    return this;
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void show() {
    if (dialog != null) {
      dialog.show();
    }

  }

  public final int dpToPx(float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 makes the cast round to the nearest pixel; for example, 10 dp at density 1.75 is
    // 17.5 + 0.5, cast to 18.
    return (int) (dp * density + 0.5f);
  }
}
