/*
 * Small-screen smart-traffic green-light speed view. It inflates through the UiAdapter under the
 * "ace_speed" tag and shows a speed range as "min~max", sized from dimensions resolved under that
 * tag.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed;

import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview;

public final class SmartTrafficGreenLightSpeedView extends MapModeSubview
{

    @Override
    public int getLayoutId()
    {
        return R.layout.nsdk_layout_rg_ss_smart_traffic_green_light_speed_view;
    }

    @Override
    public void inflateInto(UiContext uiContext){
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, "ace_speed");
        }

    @Override
    public int getSpeedTextSize(int defaultRes){
        return getUiContext().getUiAdapter().getDimensionByTag("ace_speed", defaultRes);
        }

    @Override
    public void setRangeText(int min, int max){
        getMRangeView().setText(min + "~" + max);
        // Text longer than five characters uses the 18dp dimension, and shorter text uses 20dp.
        // For example, 30 and 60 give "30~60" (5 characters, 20dp), while 100 and 120 give
        // "100~120" (7 characters, 18dp).
        if(getMRangeView().getText().length() > 5){
            float textSize = (float)getSpeedTextSize(R.dimen.nsdk_rg_ss_navi_dimens_18dp);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the resolved size is applied as raw pixels.
            getMRangeView().setTextSize(0, textSize);
            }
        else{
            float textSize = (float)getSpeedTextSize(R.dimen.nsdk_rg_ss_navi_dimens_20dp);
            getMRangeView().setTextSize(0, textSize);
            }
        }


    public SmartTrafficGreenLightSpeedView(UiContext uiContext, AttributeSet attrs, int defStyleAttr){
        super(uiContext, attrs, defStyleAttr);
        }
}
