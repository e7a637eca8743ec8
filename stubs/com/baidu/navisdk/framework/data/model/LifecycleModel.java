// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.LifecycleModel: a data model told
// when it is first handed out (ModelCenter calls onFirstAccess).
package com.baidu.navisdk.framework.data.model;

public abstract class LifecycleModel extends BaseDataModel {
    public void onFirstAccess() {
    }
}
