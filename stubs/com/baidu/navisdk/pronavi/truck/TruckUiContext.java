// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.truck.TruckUiContext (not served): the UI
// context of the truck guidance screen (RGTruckUiFrame).
package com.baidu.navisdk.pronavi.truck;

import com.baidu.navisdk.pronavi.ui.base.RGUiContext;

public class TruckUiContext extends RGUiContext {
    public TruckUiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                          com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                          com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                          android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        super(activity);
        setActivity(activity);
    }
}
