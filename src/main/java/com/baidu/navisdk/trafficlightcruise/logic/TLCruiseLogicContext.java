/*
 * Gives the traffic-light cruise logic layer its own context type, passing activity, biz name,
 * type and data center unchanged to the base cruise context.
 */
package com.baidu.navisdk.trafficlightcruise.logic;

import android.app.Activity;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.framework.data.model.DataCenter;

public final class TLCruiseLogicContext extends CruiseLogicContext {
    public TLCruiseLogicContext(Activity activity, String bizName, int type, DataCenter dataCenter) {
        super(activity, bizName, type, dataCenter);
    }
}
