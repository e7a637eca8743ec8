// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.dashboard.uiframe.RGDashBoardUiFrame (not
// served): the dashboard guidance frame; initDashboard builds it.
package com.baidu.navisdk.pronavi.dashboard.uiframe;

import android.view.View;

import com.baidu.navisdk.pronavi.ui.base.RGUiFrame;

public class RGDashBoardUiFrame extends RGUiFrame<DashBoardUiContext> {
    public RGDashBoardUiFrame(DashBoardUiContext context, View view) {
        super("RGDashBoardUi", context, view, false);
    }

    public void initDashboard() {
        initFrame();
    }
}
