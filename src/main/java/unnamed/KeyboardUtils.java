package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, with its height in pixels, by
 * watching how much of the window stays visible.
 */
public class KeyboardUtils {

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    /** A visible-area loss smaller than this share of the screen is not a keyboard. */
    private static final float MIN_SHARE = 0.15f;

    public static ViewTreeObserver.OnGlobalLayoutListener observeKeyboard(Activity activity, final KeyboardCallback callback) {
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int shownHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int hidden = screenHeight - r.bottom;
                if (hidden > screenHeight * MIN_SHARE) {
                    if (hidden != shownHeight) {
                        shownHeight = hidden;
                        callback.onKeyboardShown(hidden);
                    }
                } else if (shownHeight != 0) {
                    int last = shownHeight;
                    shownHeight = 0;
                    callback.onKeyboardHidden(last);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }
}
