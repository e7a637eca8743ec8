// Part of the stand-in for the Baidu navigation SDK's guidance UI context (not served): sizes from the page's
// resources and dp to pixels.
package com.baidu.navisdk.pronavi.ui.base;

import android.content.Context;

public class RGResHelper {
    private final Context context;

    public RGResHelper(Context context) {
        this.context = context;
    }

    public int getDimensionPixelSize(int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public int dp2px(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
