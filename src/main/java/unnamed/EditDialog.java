/*
 * Dialog showing a title, a text field and two buttons from one layout. Callers set the title,
 * attach click handlers to each button and read the typed text; any dismissing is left to those
 * handlers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.R;

public class EditDialog extends BaseDialog {
    public TextView titleView;
    public EditText inputView;
    public Button leftButton;
    public Button rightButton;
    public Context context;

    public EditDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById lookups below, otherwise they would find
        // no views.
        setContentView(R.layout.dialog_confirm_edit);
        this.context = context;
        titleView = findViewById(R.id.custom_dialog_title);
        inputView = findViewById(R.id.et_input);
        leftButton = findViewById(R.id.custom_dialog_left);
        rightButton = findViewById(R.id.custom_dialog_right);
    }

    @Override
    public void setTitle(int stringId) {
        String title = context.getResources().getString(stringId);
        titleView.setText(title);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
