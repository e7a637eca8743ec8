// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiContext (not
// served): the UI context of the guidance on a foldable's small outer screen.
package com.baidu.navisdk.pronavi.smallscreen.uiframe;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class SmallScreenUiContext extends UiContext {
    public SmallScreenUiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                   com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                   com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                   android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        super(activity, dataCenter, proNaviModel, routeGuideSubView, rootVg, logicFrame);
    }

    @Override
    public String getAdapterScene() {
        return "flip";
    }
}
