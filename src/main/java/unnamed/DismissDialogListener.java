/*
 * Click listener for the cancel view of the navigation chooser; it dismisses the dialog it was
 * constructed with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final NavigationDialogTask task;
    public final Dialog dialog;

    public DismissDialogListener(NavigationDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
