// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.curroadname.CurRoadNameApi (not served):
// the current-road-name service; dispatcher hands it the engine's route-guide messages once it is registered.
package com.baidu.navisdk.api.routeguide.curroadname;

import com.baidu.navisdk.api.routeguide.RGMessageDispatcher;
import com.baidu.navisdk.api.routeguide.curroadname.interfaces.CurRoadNameListener;

public interface CurRoadNameApi {
    RGMessageDispatcher dispatcher = new RGMessageDispatcher();

    void addListener(CurRoadNameListener listener);

    void register();

    void unregister();
}
