/*
 * Small-screen interval-speed panel that resolves its height, text size and layout through the
 * UiAdapter under one tag. IntervalSpeedAltView serves as the main speed view and
 * IntervalSpeedLayoutView as the secondary one. updateCurSpeed passes current speed, status and
 * limit to the main view, together with the text size resolved under the same tag.
 */
package com.baidu.navisdk.pronavi.smallscreen.intervalSpeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.intervalspeed.BaseIntervalSpeedView;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;
import com.baidu.navisdk.ui.adapter.UiAdapter;
import com.baidu.navisdk.ui.util.ResourceHelper;
import com.baidu.navisdk.util.common.LogModule;

public final class IntervalSpeedView extends BaseIntervalSpeedView
{
    /**
     * This tag is shared by getViewHeight, createView and updateCurSpeed, so all three resolve
     * against the same adapter entry.
     */
    private final String speedTag = "interval_speed";

    public IntervalSpeedView(UiContext uiContext){
        super(uiContext);
    }

    @Override
    public int getBackgroundResId(){
        return R.drawable.bnav_interval_speed_ss_bg;
        }

    @Override
    public int getViewHeight(){
        // Without a UiContext or adapter, the height falls back to the plain pixel size of the
        // default dimension from ResourceHelper.
        int mDefaultViewHeightResId = R.dimen.nsdk_rg_ss_interval_speed_view_height;
        UiContext mUiContext = getUiContext();
        if(mUiContext != null){
                UiAdapter adapter = mUiContext.getUiAdapter();
                if(adapter != null){
                        return adapter.getDimensionByTag(speedTag, mDefaultViewHeightResId);
                    }
            }
        return ResourceHelper.getDimensionPixelSize(mDefaultViewHeightResId);
        }

    @Override
    public View createView(UiContext uiContext, ViewGroup parent)
    {
        return uiContext.getUiAdapter().inflate(uiContext.getContext(), getLayoutId(), parent, false, speedTag);
        }

    @Override
    public int getLayoutId()
    {
        return R.layout.bnav_rg_ss_interval_speed_layout;
    }

    @Override
    public void updateCurSpeed(SpeedViewModel.SpeedInfo data)
    {
        LogModule logModule = LogModule.PRO_NAV;
        if(logModule.isOpen()){
                logModule.printLog("BNSSIntervalSpeedView", "updateCurSpeed: " + data + ' ');
            }
        // A null data object is ignored after logging. If the UiContext or adapter is missing,
        // mainSpeedSize stays 0, and that 0 is passed to updateSpeed.
        if(data != null){
                int mainSpeedSize = 0;
                UiContext mUiContext = getUiContext();
                if(mUiContext != null) {
                        UiAdapter adapter = mUiContext.getUiAdapter();
                        if (adapter != null) {
                                mainSpeedSize = adapter.getDimensionByTag(speedTag, R.dimen.nsdk_rg_ss_2d_speed_text_size);
                            }
                    }
                SpeedBaseView mMainSpeed = getMainSpeedView();
                if(mMainSpeed != null){
                        mMainSpeed.updateSpeed(data.getCurSpeed(), data.getStatus(), mainSpeedSize, data.getSpeedLimit());
                    }
            }
        }

    @Override
    public SpeedBaseView createMainSpeedView()
    {
        UiContext uiContext = getUiContext();
        // Each call builds a new view with no attributes and default style 0.
        return new IntervalSpeedAltView(uiContext, null, 0);
    }

    @Override
    public SpeedBaseView createSecondarySpeedView()
    {
        UiContext uiContext = getUiContext();
        return new IntervalSpeedLayoutView(uiContext, null, 0);
    }
}
