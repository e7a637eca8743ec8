// Stand-in for the Baidu navigation SDK's toast helper (com.baidu.navisdk.ui.util.TipTool): shows a short
// android.widget.Toast while the navigation page is in the foreground (it counts as such unless told otherwise).
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public final class TipTool {
    private static volatile boolean foreground = true;

    private TipTool() { }

    public static void setIsForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static void onCreateToastDialog(Context context, String text) {
        if (context == null || !foreground) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
