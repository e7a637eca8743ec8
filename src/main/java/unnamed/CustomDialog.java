/*
 * A two-button dialog with a title and scrollable content text. The constructor inflates the
 * layout and looks up all four views before returning, so every setter may be called immediately
 * after construction. Each setter writes straight into its view.
 */
package unnamed;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvavio.nbport.R;

public class CustomDialog extends BaseDialog {

    public Context context;
    public TextView contentView;
    public Button leftButton;
    public Button rightButton;
    public TextView titleView;

    public CustomDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_pre_input);
        this.context = context;
        titleView = findViewById(R.id.custom_dialog_title);
        contentView = findViewById(R.id.custom_dialog_content);
        leftButton = findViewById(R.id.custom_dialog_left);
        rightButton = findViewById(R.id.custom_dialog_right);
        // Content taller than 400dp, converted to pixels for this device, is clipped.
        // ScrollingMovementMethod lets the user scroll through the rest.
        contentView.setMaxHeight(DimenUtil.dpToPx(context, 400.0F));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // The string resource is resolved through the stored context and written into this
        // dialog's own title view.
        String title = context.getResources().getString(titleId);
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setLeftText(String leftBt) {
        leftButton.setText(leftBt);
    }

    public void setRightText(String rightBt) {
        rightButton.setText(rightBt);
    }

    /**
     * Setting a listener replaces any listener previously set on that button.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(View.OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }
}
