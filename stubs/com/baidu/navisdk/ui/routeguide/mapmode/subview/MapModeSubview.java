// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview (not
// served): the green-light speed-range view of smart traffic ("a~b km/h"); a subclass inflates its layout (through
// initView or inflateInto) and this base finds the range text (bnav_rg_speed_range) in it.
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;

public abstract class MapModeSubview extends FrameLayout {
    private final UiContext uiContext;
    private TextView mRangeView;

    public MapModeSubview(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext.getContext(), attrs, defStyleAttr);
        this.uiContext = uiContext;
        initView(uiContext);
        mRangeView = findViewById(R.id.bnav_rg_speed_range);
        if (mRangeView == null) {
            mRangeView = new TextView(getContext());
            addView(mRangeView);
        }
    }

    public UiContext getUiContext() {
        return uiContext;
    }

    public TextView getMRangeView() {
        return mRangeView;
    }

    public abstract int getLayoutId();

    public void initView(UiContext uiContext) {
        inflateInto(uiContext);
    }

    public void inflateInto(UiContext uiContext) {
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, null);
    }

    public int getSpeedTextSize(int defaultRes) {
        return uiContext.getUiAdapter().getDimensionPixelSize(defaultRes);
    }

    public int getAdaptedDimension(int dimenId) {
        return uiContext.getUiAdapter().getDimensionPixelSize(dimenId);
    }

    public void setRangeText(int min, int max) {
        mRangeView.setText(min + "~" + max);
    }

    public void updateSpeedRange(int startSpeed, int endSpeed) {
        setRangeText(startSpeed, endSpeed);
    }
}
