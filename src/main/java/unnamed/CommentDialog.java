/*
 * Dialog that puts the given text on the clipboard and closes when its copy view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvavio.nbport.R;

public class CommentDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public String content;

    public CommentDialog(Context context, String content) {
        super(context, R.style.comment_dialog);
        this.context = context;
        this.content = content;
    }

    public final void initWindow() {
        Window window = getWindow();
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 65% of the display width, e.g. 702 px on a 1080 px display; the height is
        // left as the layout params already had it.
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.65d);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_comment);
        // The content view is set first so that findViewById in initListener can find copyTv.
        initWindow();
        initListener();
    }

    public final void initListener() {
        findViewById(R.id.copyTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.copyTv) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
            dismiss();
        }
    }
}
