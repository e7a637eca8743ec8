// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.LogicContext (not in the first
// commit): the logic context of the guidance page, the page's SDK context that its logic frame and services share
// (its data models come from getModel).
package com.baidu.navisdk.pronavi.logic.base;

import android.app.Activity;

import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class LogicContext extends PageLogic {

    public LogicContext(Activity activity, String bizName, DataCenter dataCenter) {
        super(activity, bizName, dataCenter);
    }
}
