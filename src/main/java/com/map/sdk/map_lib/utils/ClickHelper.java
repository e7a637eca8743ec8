/*
 * Installs a ClickTouchListener as the view's touch listener, passing the handler, long-press
 * delay, required tap count and both listeners through, and replacing any touch listener the view
 * already had.
 */
package com.map.sdk.map_lib.utils;

import android.os.Handler;
import android.view.View;

public class ClickHelper {
    public static void attachClickListeners(Handler mMainHandler, View longClickView, long clickCount, View.OnClickListener onClickListener, long longPressDelay, View.OnLongClickListener onLongClickListener) {
        longClickView.setOnTouchListener(new ClickTouchListener(onClickListener, longClickView, onLongClickListener, mMainHandler, longPressDelay, clickCount));
    }
}
