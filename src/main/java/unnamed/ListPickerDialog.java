package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Single-choice list dialog: shows the options and reports the tapped position to the callback,
 * then closes.
 */
public class ListPickerDialog {

    public interface ListPickerCallback {
        void onItemSelected(int position);
    }

    public Context context;
    public List<String> options;
    public ListPickerCallback callback;

    public ListPickerDialog(Context context, List<String> options, ListPickerCallback callback) {
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onItemSelected(which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** The same dialog under the name some screens use. */
    public AlertDialog showList() {
        return show();
    }

    /** The same dialog under the name some screens use. */
    public AlertDialog showPicker() {
        return show();
    }
}
