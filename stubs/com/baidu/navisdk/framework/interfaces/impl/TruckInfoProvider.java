// Stand-in for the Baidu navigation SDK's truck profile provider (com.baidu.navisdk.framework.interfaces.impl.
// TruckInfoProvider): holds the current TruckInfo.
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.module.truck.TruckInfo;

public final class TruckInfoProvider {
    private static final TruckInfoProvider INSTANCE = new TruckInfoProvider();
    private volatile TruckInfo truckInfo = new TruckInfo();

    private TruckInfoProvider() { }

    public static TruckInfoProvider getInstance() {
        return INSTANCE;
    }

    public TruckInfo getTruckInfo() {
        return truckInfo;
    }

    public void setTruckInfo(TruckInfo info) {
        truckInfo = info == null ? new TruckInfo() : info;
    }
}
