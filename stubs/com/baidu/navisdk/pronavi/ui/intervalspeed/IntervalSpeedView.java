// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedView (not
// served): the interval-speed panel as the dashboard bucket item drives it.
package com.baidu.navisdk.pronavi.ui.intervalspeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedItem;

public interface IntervalSpeedView {
    void updateDisplayMode(int displayMode);

    View inflateView(UiContext uiContext, ViewGroup parent, int orientation, SpeedItem.SpeedStyle style);

    void release();
}
