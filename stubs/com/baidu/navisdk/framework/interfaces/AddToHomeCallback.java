// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.AddToHomeCallback (not served):
// told whether a shortcut was added to the host app's home page.
package com.baidu.navisdk.framework.interfaces;

public interface AddToHomeCallback {
    void onGoToMyHome(boolean isSuccess, String errorMsg);
}
