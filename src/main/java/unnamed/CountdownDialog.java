package unnamed;

import android.content.Context;

/**
 * The navigation screen's cancel/confirm prompt: a message, with a title only when one is given.
 * The screen counts down on the confirm button through setConfirmText while it shows.
 */
public class CountdownDialog extends ConfirmDialog {

    public CountdownDialog(Context context, String message) {
        super(context, true, false);
        setMessage(message);
    }

    public CountdownDialog(Context context, String message, String title, String confirmText, String cancelText) {
        super(context, true, title != null && !title.isEmpty());
        setTitleText(title);
        setMessage(message);
        setConfirmText(confirmText);
        setCancelText(cancelText);
    }
}
