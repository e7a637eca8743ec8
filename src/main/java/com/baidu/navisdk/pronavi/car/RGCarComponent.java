/*
 * A UiContext for the car guidance page that adds nothing of its own; the constructor hands the
 * activity, data center, pro-navi model, route-guide sub view, root view group and logic frame
 * straight to the superclass.
 */
package com.baidu.navisdk.pronavi.car;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.module.pronavi.model.ProNaviModel;
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView;

public class RGCarComponent extends UiContext {

    public RGCarComponent(Activity activity, DataCenter dataCenter, ProNaviModel proNaviModel,
                          RouteGuideSubView routeGuideSubView, ViewGroup rootVg,
                          RGBaseLogicFrame logicFrame) {
        super(activity, dataCenter, proNaviModel, routeGuideSubView, rootVg, logicFrame);
    }
}
