// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.intervalspeed.IIntervalSpeedView (not
// served): the interval-speed panel as the small-screen bucket item drives it.
package com.baidu.navisdk.pronavi.ui.intervalspeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleProvider;

public interface IIntervalSpeedView {
    void hide();

    void setScreenMode(int screenMode);

    View createView(UiContext uiContext, ViewGroup parent, int orientation, SpeedStyleProvider.SpeedStyle style);
}
