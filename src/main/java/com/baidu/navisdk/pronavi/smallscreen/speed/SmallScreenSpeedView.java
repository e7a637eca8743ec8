/*
 * Small-screen speed view built on BaseSpeedView, with the same overrides as
 * SmallScreen2DSpeedView. The UiAdapter inflates the shared 2D speed layout under the "speed" tag,
 * styles text and views, and resolves the default speed text size under that tag.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.BaseSpeedView;

public class SmallScreenSpeedView extends BaseSpeedView
{

    @Override
    public void inflateInto(UiContext uiContext){
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, "speed");
        }

    @Override
    public void applyTextStyle(TextView textView, int styleId){
        // getUiContext() and its adapter are used without null checks. Both must be present before
        // any styling call.
        getUiContext().getUiAdapter().applyTextStyle(textView, styleId);
        }

    @Override
    public void applyViewStyle(View view, int styleId){
        getUiContext().getUiAdapter().applyViewStyle(view, styleId);
        }

    @Override
    public void applyView(View view){
        getUiContext().getUiAdapter().applyView(view);
        }

    @Override
    public int getLayoutId()
    {
        return R.layout.bnav_layout_rg_ss_2d_speed_view;
    }

    @Override
    public int getBgResId(boolean isTimeout)
    {
        // The same background is returned for both values of isTimeout.
        return R.drawable.bnav_ss_common_speed_bg;
    }

    @Override
    public int getDefaultSpeedSize(){
        int defaultSize = R.dimen.nsdk_rg_ss_2d_speed_text_size;
        UiContext uiContext = getUiContext();
        return uiContext.getUiAdapter().getDimensionByTag("speed", defaultSize);
        }


    public SmallScreenSpeedView(UiContext uiContext, AttributeSet attrs, int defStyleAttr){
        super(uiContext, attrs, defStyleAttr);
        }
}
