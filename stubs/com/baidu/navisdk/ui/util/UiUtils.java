// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.util.UiUtils (not served): reads sizes from the
// app's resources (the application context, through utilcode's Utils.getApp()).
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;

public final class UiUtils {
    private UiUtils() {
    }

    public static int getDimensionPixelSize(int dimenId) {
        return Utils.getApp().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getDimen(int dimenId) {
        return getDimensionPixelSize(dimenId);
    }

    public static int getDimension(int dimenId) {
        return (int) Utils.getApp().getResources().getDimension(dimenId);
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null);
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent, parent != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        return inflateLayout(context, layoutId, parent, attach);
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attach);
    }

    private static volatile String styleType = "DAY";

    /** "DAY" or "NIGHT". */
    public static String getStyleType() {
        return styleType;
    }

    public static void setStyleType(String style) {
        styleType = style;
    }

    public static boolean isDayStyle() {
        return !"NIGHT".equals(styleType);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static int getColor(int resId) {
        return androidx.core.content.ContextCompat.getColor(Utils.getApp(), resId);
    }
}
