// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext (not served): the
// UI context of the new-energy (electric vehicle) guidance screen.
package com.baidu.navisdk.pronavi.newenergy;

import android.content.Context;

import com.baidu.navisdk.pronavi.ui.base.RGUiContext;

public class NewEnergyUiContext extends RGUiContext {
    public NewEnergyUiContext(Context context) {
        super(context);
    }

    /** The guidance page's form (RGDefaultPage): its Activity, data centre, configuration, views and logic frame. */
    public NewEnergyUiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                              com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                              com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                              android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        super(activity);
        setActivity(activity);
    }

    /** The Talos (in-car) charge-station list instead of the phone's; off here. */
    public boolean useTalosChargeStationList() {
        return false;
    }

    /** The reduced UI (no bottom bar and extras); off here. */
    public boolean isReducedUi() {
        return false;
    }
}
