// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.util.TextMeasureUtils (not served): the width a text
// takes in a TextView's paint.
package com.baidu.navisdk.ui.util;

import android.widget.TextView;

public final class TextMeasureUtils {
    private TextMeasureUtils() {
    }

    public static int measureWidth(TextView view, String text) {
        if (view == null || text == null) return 0;
        return (int) Math.ceil(view.getPaint().measureText(text));
    }
}
