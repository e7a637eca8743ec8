// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.refreshroad.RefreshRoadCallback (not served): told when the route was refreshed (the engine message with its reason in arg1).
package com.baidu.navisdk.api.routeguide.refreshroad;

import android.os.Message;

public interface RefreshRoadCallback {
    void onRefreshRoad(Message msg);
}
