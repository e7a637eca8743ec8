// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.mapcontrol.BNMapObserver (not served): told of map
// engine events (type 1 status, 2 gesture; code says which).
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.MapEvent;

public abstract class BNMapObserver {
    public abstract void update(MapEvent event, int type, int code, Object extra);
}
