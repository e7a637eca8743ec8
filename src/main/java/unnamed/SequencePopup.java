package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * A list popup of the rows given to show; choosing a row hands it to onSelect, closing the popup
 * without a choice calls cancel.
 */
public class SequencePopup {
    public final Activity activity;

    public SequencePopup(Activity activity) {
        this.activity = activity;
    }

    public void show(final PopupCallback callback, final List<String> rows) {
        if (activity.isFinishing()) {
            return;
        }
        final String[] items = rows.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> callback.onSelect(items[which]))
                .setOnCancelListener(dialog -> callback.cancel())
                .show();
    }

    public interface PopupCallback {
        void onSelect(String sequence);

        void cancel();
    }
}
