/*
 * 2D speed view for the small screen. Inflation, text, view and background styling all go straight
 * through the UiContext's UiAdapter. Both the layout and the default speed text size are looked up
 * under the "speed" tag.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.DefaultSpeedView;

public class SmallScreen2DSpeedView extends DefaultSpeedView
{

    @Override
    public int getLayoutId(){
        return R.layout.bnav_layout_rg_ss_2d_speed_view;
        }

    @Override
    public void inflateInto(UiContext uiContext){
        uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), this, true, "speed");
        }

    @Override
    public void applyTextStyle(TextView textView, int styleId){
        // These delegates dereference getUiContext() and its adapter without checks. A UiContext
        // with a UiAdapter must therefore exist before styling is applied.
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
    public int getBgResId(boolean isTimeout)
    {
        // The same background is returned whether or not isTimeout is set.
        return R.drawable.bnav_ss_common_speed_bg;
    }

    @Override
    public int getDefaultSpeedSize(){
        int defaultSize = R.dimen.nsdk_rg_ss_2d_speed_text_size;
        UiContext uiContext = getUiContext();
        return uiContext.getUiAdapter().getDimensionByTag("speed", defaultSize);
        }


    public SmallScreen2DSpeedView(UiContext uiContext, AttributeSet attrs, int defStyleAttr){
        super(uiContext, attrs, defStyleAttr);
        }
}
