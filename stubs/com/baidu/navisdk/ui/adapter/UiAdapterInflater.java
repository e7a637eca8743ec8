// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.UiAdapterInflater (not served): the UI
// adapter that inflates the guidance views and sizes them; here it inflates with LayoutInflater and reads sizes from
// the resources as they are (no screen-specific scaling).
package com.baidu.navisdk.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UiAdapterInflater {
    private final Context context;

    public UiAdapterInflater(Context context) {
        this.context = context;
    }

    public View inflate(Context ctx, int layoutId, ViewGroup parent, boolean attach, String tag) {
        View v = LayoutInflater.from(ctx).inflate(layoutId, parent, attach);
        if (tag != null && !attach) v.setTag(tag);
        return v;
    }

    public View inflate(Context ctx, int layoutId, ViewGroup parent, boolean attach) {
        return inflate(ctx, layoutId, parent, attach, null);
    }

    /** A design size (in dp of the reference screen) in pixels of this screen. */
    public int scale(int size) {
        return dpToPx(size);
    }

    public float scale(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    public int getDimensionPixelSize(int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public int getDimensionByTag(String tag, int defaultDimenId) {
        return getDimensionPixelSize(defaultDimenId);
    }

    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public void adaptTextSize(TextView textView, int dimenId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(dimenId));
    }

    public void adaptViewSize(View view, int dimenId) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = lp.height = getDimensionPixelSize(dimenId);
            view.setLayoutParams(lp);
        }
    }

    public void adaptView(View view) {
    }

    /** Drops what the adapter worked out for the old configuration (the stand-in keeps no cache: nothing to drop). */
    public void reset() {
    }

    /** Works the sizes out again for the current configuration (read from the resources on each call here). */
    public void refresh() {
    }

    public void applyTextStyle(TextView textView, int styleId) {
        adaptTextSize(textView, styleId);
    }

    public void applyViewStyle(View view, int styleId) {
        adaptViewSize(view, styleId);
    }

    public void applyView(View view) {
        adaptView(view);
    }

    /** The Kotlin default-argument form of inflate: bit 16 of mask leaves the tag out. */
    public static final class ViewAttacher {
        public static View inflate(UiAdapterInflater adapter, Context ctx, int layoutId, ViewGroup parent, boolean attach, String tag, int mask, Object marker) {
            return adapter.inflate(ctx, layoutId, parent, attach, (mask & 16) != 0 ? null : tag);
        }
    }

    /** The same default-argument form under the companion's name. */
    public static final class Companion {
        public static View inflate(UiAdapterInflater adapter, Context ctx, int layoutId, ViewGroup parent, boolean attach, String tag, int mask, Object marker) {
            return ViewAttacher.inflate(adapter, ctx, layoutId, parent, attach, tag, mask, marker);
        }
    }
}
