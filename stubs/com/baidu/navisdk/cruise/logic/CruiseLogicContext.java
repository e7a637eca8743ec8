// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.CruiseLogicContext (not in the first
// commit): the logic-side context of a cruise page (its Activity, business name, page type and data centre).
package com.baidu.navisdk.cruise.logic;

import android.app.Activity;

import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class CruiseLogicContext extends PageLogic {
    private final int type;

    public CruiseLogicContext(Activity activity, String bizName, int type, DataCenter dataCenter) {
        super(activity, bizName, dataCenter);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
