// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.ViewHelper (not served): small view helpers.
package com.baidu.navisdk.util.common;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** A message in one line for the log (what, arg1, arg2, its bundle). */
    public static String describe(android.os.Message msg) {
        if (msg == null) return "null";
        return "Message(what=" + msg.what + ", arg1=" + msg.arg1 + ", arg2=" + msg.arg2 + ", data=" + msg.peekData() + ")";
    }
}
