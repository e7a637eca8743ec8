// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pageframe.logic.PageLogic: the logic context of one
// SDK page (an ActivityBizFramework with its data center).
package com.baidu.navisdk.pageframe.logic;

import android.app.Activity;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.framework.ActivityBizFramework;
import com.baidu.navisdk.framework.data.model.DataCenter;

public class PageLogic extends ActivityBizFramework {

    public PageLogic(Activity activity, String bizName, DataCenter dataCenter) {
        super(activity, bizName, dataCenter != null ? dataCenter : DataCenter.Factory.createDataCenter(), null);
    }

    public PageLogic(Activity activity, String bizName, DataCenter dataCenter, BNContext context) {
        super(activity, bizName, dataCenter != null ? dataCenter : DataCenter.Factory.createDataCenter(), context);
    }

    public void showDebugInfo(String msg) {
        showDebugTip(msg);
    }

    public ServiceApi getServiceApi() {
        return new ServiceApi(this);
    }
}
