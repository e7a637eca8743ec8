/*
 * Small-screen variant of the rotating speed view. It routes inflation, text size, and text and
 * view styling through the "ui_adapter_service" service of its BNContext, tagging layout and size
 * lookups with "ace_speed". Each hook looks up the service again on every call. When the context
 * or service is missing, it falls back to the superclass, or to plain Android resources for the
 * text size. Constructors funnel into the four-argument one, and those without a BNContext pass
 * null.
 */
package com.baidu.navisdk.pronavi.smallscreen.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.UiAdapterService;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMRotatingSpeedView;

public final class RGSSMMRotatingSpeedView extends RGMMRotatingSpeedView
{

    @Override
    public int getTextSizeForSpeed(String speed)
    {
        int mDefaultSpeedTextSize = R.dimen.nsdk_rg_ss_green_speed_speed_text_size;
        int speedTextSize;
        BNContext uiContext = getUiContext();
        if(uiContext != null) {
            UiAdapterService adapter = (UiAdapterService) uiContext.getService("ui_adapter_service");
            if (adapter != null) {
                speedTextSize = adapter.getDimensionByTag("ace_speed", mDefaultSpeedTextSize);
                return speedTextSize;
            }
        }
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        speedTextSize = this.getContext().getResources().getDimensionPixelOffset(mDefaultSpeedTextSize);
        return speedTextSize;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.nsdk_layout_rg_ss_green_light_top_speed_part;
    }

    @Override
    public void initView(Context context, BNContext uiContext){
        // initView uses its BNContext parameter rather than getUiContext. A null argument or a
        // missing service falls back to super.initView.
        UiAdapterService adapter = uiContext != null ? (UiAdapterService)uiContext.getService("ui_adapter_service") : null;
        if(adapter == null){
            super.initView(context, uiContext);
            }
        else{
            // The inflated layout is attached directly to this view.
            adapter.inflate(context, getLayoutId(), (android.view.ViewGroup)this, true, "ace_speed");
            }
        }

    @Override
    public void applyTextStyle(TextView textView, int textSize){
        BNContext uiContext = getUiContext();
        UiAdapterService adapter = uiContext != null ? (UiAdapterService) uiContext.getService("ui_adapter_service") : null;
        if(adapter != null){
            adapter.applyTextStyle(textView, textSize);
        }
        else{
            super.applyTextStyle(textView, textSize);
            }
        }

    @Override
    public void applyViewStyle(View view, int styleId){
        UiAdapterService adapter = null;
        BNContext uiContext = getUiContext();
        if(uiContext != null) {
            adapter = (UiAdapterService) uiContext.getService("ui_adapter_service");
        }
        if(adapter != null){
            adapter.applyViewStyle(view, styleId);
        }
        else{
            super.applyViewStyle(view, styleId);
            }
        }


    public RGSSMMRotatingSpeedView(BNContext uiContext, AttributeSet attrs){
        // uiContext must be non-null here, since its getContext supplies the Android Context.
        this(uiContext.getContext(), attrs, 0, uiContext);
    }

    public RGSSMMRotatingSpeedView(Context context, AttributeSet attrs, int defStyle, BNContext uiContext){
        super(context, attrs, defStyle, uiContext);
    }

    public RGSSMMRotatingSpeedView(Context context, AttributeSet attrs, int defStyle){
        this(context, attrs, defStyle, null);
    }

    public RGSSMMRotatingSpeedView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RGSSMMRotatingSpeedView(Context context)
    {
        this(context, null, 0);
    }
}
