// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMRotatingSpeedView
// (not served): the green-light advisory speed shown on top of the guidance map; a subclass names its layout and
// sizes; this base inflates it and shows the speed in the layout's bnav_rg_speed_text.
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.embed.R;

public abstract class RGMMRotatingSpeedView extends FrameLayout {
    private final BNContext uiContext;

    public RGMMRotatingSpeedView(Context context, AttributeSet attrs, int defStyle, BNContext uiContext) {
        super(context, attrs, defStyle);
        this.uiContext = uiContext;
        initView(context, uiContext);
    }

    public BNContext getUiContext() {
        return uiContext;
    }

    public abstract int getLayoutId();

    public void initView(Context context, BNContext uiContext) {
        inflateLayout(context, uiContext);
    }

    public void inflateLayout(Context context, BNContext uiContext) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public int getTextSizeForSpeed(String speed) {
        return getSpeedTextSize(speed);
    }

    public int getSpeedTextSize(String speed) {
        return 0;
    }

    public void applyTextStyle(TextView textView, int textSize) {
        adaptTextSize(textView, textSize);
    }

    public void applyViewStyle(View view, int styleId) {
    }

    public void adaptTextSize(TextView textView, int dimenId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenId));
    }

    public void adaptViewSize(View view, int parentHeight) {
    }

    public void updateSpeed(String speed) {
        TextView text = findViewById(R.id.bnav_rg_speed_text);
        if (text == null) return;
        text.setText(speed);
        int size = getTextSizeForSpeed(speed);
        if (size > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
