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
}
