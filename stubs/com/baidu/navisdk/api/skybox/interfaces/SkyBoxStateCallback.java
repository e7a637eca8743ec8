// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.skybox.interfaces.SkyBoxStateCallback (not served):
// told when the sky-box period changes.
package com.baidu.navisdk.api.skybox.interfaces;

import com.baidu.navisdk.api.skybox.data.SkyBoxBean;

public interface SkyBoxStateCallback {
    void onSkyBoxStateUpdate(SkyBoxBean skyBoxBean);
}
