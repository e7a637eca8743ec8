// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.motor.MotorUiContext (not served): the UI context
// of the motorbike guidance screen.
package com.baidu.navisdk.pronavi.motor;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class MotorUiContext extends UiContext {
    public MotorUiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                   com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                   com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                   android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        super(activity, dataCenter, proNaviModel, routeGuideSubView, rootVg, logicFrame);
    }
}
