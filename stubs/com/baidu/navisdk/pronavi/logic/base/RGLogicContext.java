// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.RGLogicContext (not in the first
// commit): the logic context of a route-guide page (a LogicContext).
package com.baidu.navisdk.pronavi.logic.base;

import android.app.Activity;

import com.baidu.navisdk.framework.data.model.DataCenter;

public class RGLogicContext extends LogicContext {
    public RGLogicContext(Activity activity, String bizName, DataCenter dataCenter) {
        super(activity, bizName, dataCenter);
    }
}
