// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.dashboard.uiframe.DashBoardUiContext (not
// served): the UI context of the dashboard guidance screen; its host context is the activity's.
package com.baidu.navisdk.pronavi.dashboard.uiframe;

import android.content.Context;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class DashBoardUiContext extends UiContext {
    public DashBoardUiContext(Context context) {
        super(context);
    }

    /** The guidance page's form (RGDefaultPage.showDashboard). */
    public DashBoardUiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                   com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                   com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                   android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        super(activity, dataCenter, proNaviModel, routeGuideSubView, rootVg, logicFrame);
    }

    public Context getHostContext() {
        return getContext();
    }
}
