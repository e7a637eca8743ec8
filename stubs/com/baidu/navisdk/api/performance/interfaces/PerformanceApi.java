// Stand-in for the Baidu navigation SDK's performance config interface
// (com.baidu.navisdk.api.performance.interfaces.PerformanceApi).
package com.baidu.navisdk.api.performance.interfaces;

import android.content.Context;

public interface PerformanceApi {
    PerformanceApi init(Context ctx);

    boolean isAllow3DRotateMap();

    boolean isSearchLuiTalos();

    int getMapFps();

    int getNaviFps();
}
