// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.SpeedTwoDView (not served): a 2D
// speed view whose subclass inflates its layout in initView() and sizes it through the adapt* methods; this base
// shows the speed in the layout's bnav_rg_speed_text and the background that getSpeedBackground() names.
package com.baidu.navisdk.pronavi.ui.speed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper;

public abstract class SpeedTwoDView extends SpeedBaseView {
    private final UiContext uiContext;
    private View mInnerView;

    public SpeedTwoDView(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext.getContext(), attrs, defStyleAttr);
        this.uiContext = uiContext;
        initView(uiContext);
        mInnerView = getChildCount() > 0 ? getChildAt(0) : null;
        if (mInnerView != null) {
            mInnerView.setBackgroundResource(getSpeedBackground(true));
            adaptView(mInnerView);
        }
        TextView speed = findViewById(R.id.bnav_rg_speed_text);
        int size = getDefaultSpeedSize();
        if (speed != null && size > 0) speed.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public UiContext getUiContext() {
        return uiContext;
    }

    public View getMInnerView() {
        return mInnerView;
    }

    public abstract int getLayoutId();

    public abstract int getSpeedBackground(boolean isDayMode);

    public abstract void initView(UiContext uiContext);

    public void adaptTextSize(TextView textView, int size) {
    }

    public void adaptViewSize(View view, int size) {
    }

    public void adaptView(View view) {
    }

    public int getDefaultSpeedSize() {
        return 0;
    }

    public SpeedAnimationHelper getRealAnimationHelper() {
        return new SpeedAnimationHelper(this, mInnerView);
    }

    public void updateSpeed(int speed) {
        TextView text = findViewById(R.id.bnav_rg_speed_text);
        if (text != null) text.setText(String.valueOf(speed));
    }
}
