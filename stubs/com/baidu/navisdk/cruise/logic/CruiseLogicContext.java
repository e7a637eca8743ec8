// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.CruiseLogicContext (not in the first
// commit): the logic-side context of a cruise page (its Activity, business name, page type and data centre).
package com.baidu.navisdk.cruise.logic;

import android.app.Activity;

import com.baidu.navisdk.framework.data.model.DataCenter;

public class CruiseLogicContext {
    private final Activity activity;
    private final String bizName;
    private final int type;
    private final DataCenter dataCenter;

    public CruiseLogicContext(Activity activity, String bizName, int type, DataCenter dataCenter) {
        this.activity = activity;
        this.bizName = bizName;
        this.type = type;
        this.dataCenter = dataCenter;
    }
}
