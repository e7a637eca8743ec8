/*
 * Secondary speed view of the interval-speed panel. It is a SmallScreenSpeedView that inflates its
 * layout through the UiAdapter under the "interval_speed" tag rather than "speed".
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed;

import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.pronavi.smallscreen.speed.SmallScreenSpeedView;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper;
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper;

public final class IntervalSpeedLayoutView extends SmallScreenSpeedView
{

    public IntervalSpeedLayoutView(UiContext uiContext, AttributeSet attrs, int styleAttr){
        super(uiContext, attrs, styleAttr);
    }

    @Override
    public void inflateInto(UiContext uiContext){
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, "interval_speed");
        }

    @Override
    public AnimationHelper getRealAnimationHelper(){
        View mInnerView = getMInnerView();
        // Each call builds a new SpeedAnimationHelper over this view and its current inner view.
        return (AnimationHelper)(new SpeedAnimationHelper(this, mInnerView));
        }
}
