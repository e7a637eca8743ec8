// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.ProNaviContext (not in the first commit):
// the logic context of one guidance page, with its configuration and whether it guides a new-energy car.
package com.baidu.navisdk.pronavi.logic;

import android.app.Activity;

import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.module.pronavi.model.ProNaviModel;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;

public class ProNaviContext extends LogicContext {
    private final boolean newEnergy;
    private final ProNaviModel naviConfig;

    public ProNaviContext(Activity activity, DataCenter dataCenter, boolean newEnergy, ProNaviModel naviConfig) {
        super(activity, "ProNavi", dataCenter);
        this.newEnergy = newEnergy;
        this.naviConfig = naviConfig;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public ProNaviModel getNaviConfig() {
        return naviConfig;
    }

    private com.baidu.navisdk.context.ContextRegistry contextRegistry;

    /** Joins the Activity's registry of page contexts. */
    public void bindContext(com.baidu.navisdk.context.ContextRegistry registry) {
        contextRegistry = registry;
    }

    public com.baidu.navisdk.context.ContextRegistry getContextRegistry() {
        return contextRegistry;
    }
}
