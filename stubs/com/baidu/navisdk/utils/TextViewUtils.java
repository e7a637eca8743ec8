// Stand-in for the Baidu navigation SDK's text helper (com.baidu.navisdk.utils.TextViewUtils).
package com.baidu.navisdk.utils;

import android.text.Layout;
import android.widget.TextView;

public final class TextViewUtils {
    private TextViewUtils() { }

    /** True when the laid-out text was cut with an ellipsis. */
    public static boolean isEllipsized(TextView view) {
        if (view == null) return false;
        Layout layout = view.getLayout();
        if (layout == null) return false;
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0) return true;
        }
        return false;
    }
}
