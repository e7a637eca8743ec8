// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.base.UiAdapterParams: what the UI adapter
// is built for (context, orientation, whether to scale, the x/y scale).
package com.baidu.navisdk.ui.adapter.base;

import android.content.Context;

import kotlin.Pair;

public class UiAdapterParams {
    private final Context context;
    private final int orientation;
    private final boolean scaleEnabled;
    private final Pair<Float, Float> scale;

    public UiAdapterParams(Context context, int orientation, boolean scaleEnabled, Pair<Float, Float> scale) {
        this.context = context;
        this.orientation = orientation;
        this.scaleEnabled = scaleEnabled;
        this.scale = scale;
    }

    public Context getContext() {
        return context;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public Pair<Float, Float> getScale() {
        return scale;
    }
}
