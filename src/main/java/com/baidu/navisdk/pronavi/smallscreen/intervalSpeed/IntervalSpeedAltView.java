/*
 * Main speed view of the interval-speed panel. It is a SmallScreen2DSpeedView that inflates its
 * layout through the UiAdapter under the "interval_speed" tag rather than "speed", and it animates
 * through a SpeedAnimationHelper.
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed;

import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreen2DSpeedView;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper;
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper;

public final class IntervalSpeedAltView extends SmallScreen2DSpeedView
{

    public IntervalSpeedAltView(UiContext uiContext, AttributeSet attrs, int styleAttr){
        super(uiContext, attrs, styleAttr);
    }

    @Override
    public void inflateInto(UiContext uiContext){
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, "interval_speed");
        }

    @Override
    public AnimationHelper getRealAnimationHelper(){
        View mInnerView = getMInnerView();
        // Each call builds a new helper over this view and its current inner view.
        return (AnimationHelper)(new SpeedAnimationHelper(this, mInnerView));
        }
}
