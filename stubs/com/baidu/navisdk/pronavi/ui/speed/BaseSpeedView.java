// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.BaseSpeedView (not served): the
// guidance screen's speed view; a subclass names its layout, background and styling, this base inflates it into
// itself, shows the speed in the layout's bnav_rg_speed_text and pulses it through getRealAnimationHelper().
package com.baidu.navisdk.pronavi.ui.speed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper;
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper;

public abstract class BaseSpeedView extends SpeedBaseView {
    private final UiContext uiContext;
    private View mInnerView;
    private boolean timeout;

    public BaseSpeedView(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext.getContext(), attrs, defStyleAttr);
        this.uiContext = uiContext;
        inflateInto(uiContext);
        mInnerView = getChildCount() > 0 ? getChildAt(0) : null;
        if (mInnerView != null) mInnerView.setBackgroundResource(getBgResId(false));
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

    public abstract int getBgResId(boolean isTimeout);

    public void inflateInto(UiContext uiContext) {
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, null);
    }

    public void applyTextStyle(TextView textView, int styleId) {
    }

    public void applyViewStyle(View view, int styleId) {
    }

    public void applyView(View view) {
    }

    public int getDefaultSpeedSize() {
        return 0;
    }

    public AnimationHelper getRealAnimationHelper() {
        return new SpeedAnimationHelper(this, mInnerView);
    }

    /** Shows the speed; a speed over the limit (timeout) switches the background and pulses the view. */
    public void updateSpeed(int speed, boolean isTimeout) {
        TextView text = findViewById(R.id.bnav_rg_speed_text);
        if (text != null) text.setText(String.valueOf(speed));
        if (isTimeout != timeout && mInnerView != null) mInnerView.setBackgroundResource(getBgResId(isTimeout));
        if (isTimeout && !timeout) getRealAnimationHelper().startAnimation();
        timeout = isTimeout;
    }
}
