package com.melvavio.nbport.ladenorders;

import android.app.Dialog;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Shared steps of the laden-job and transport-task tests: the stand-in server, and waiting for a dialog that says something. */
final class LadenOrderSteps {

    static StubServer startServer() throws Exception {
        return StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.stub_server));
    }

    /** Steps until a showing dialog of type cls shows text (the latest such one); returns it. */
    static <T extends Dialog> T dialogSaying(Class<T> cls, String text) {
        Object[] found = new Object[1];
        assertTrue("dialog: " + text + " (seen: " + AppScreens.visibleTexts(ShadowDialog.getLatestDialog()) + ")",
                AppScreens.stepUntil(() -> {
                    for (Dialog d : ShadowDialog.getShownDialogs()) {
                        if (cls.isInstance(d) && d.isShowing() && AppScreens.visibleTexts(d).toString().contains(text)) {
                            found[0] = d;
                        }
                    }
                    return found[0] != null;
                }, 10_000));
        return cls.cast(found[0]);
    }

    /** Steps until a list dialog (an AlertDialog with items) shows, then picks its item. */
    static void pickItem(int item) {
        android.app.AlertDialog[] picker = new android.app.AlertDialog[1];
        assertTrue("list dialog", AppScreens.stepUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog && d.isShowing() && ((android.app.AlertDialog) d).getListView() != null) {
                    picker[0] = (android.app.AlertDialog) d;
                }
            }
            return picker[0] != null;
        }, 10_000));
        org.robolectric.Shadows.shadowOf(picker[0]).clickOnItem(item);
    }

    /** Sets the showing date picker to tomorrow and confirms it. */
    static void pickTomorrow() {
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH),
                tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The texts of every row of a list (its adapter's views). */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(AppScreens.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private LadenOrderSteps() {
    }
}
