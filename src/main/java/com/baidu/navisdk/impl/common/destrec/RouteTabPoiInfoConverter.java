/*
 * Builds a RouteTabPoiData from a route tab protobuf message by converting each tab entry, in
 * order, through TabPoiInfoConverter with its index and the shared tab name array.
 */
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.RouteTabPoiInfo;
import com.baidu.navisdk.api.common.data.destrec.RouteTabPoiData;
import com.baidu.navisdk.api.common.data.destrec.TabPoiData;
import com.google.protobuf.micro.ByteStringMicro;

public final class RouteTabPoiInfoConverter {
    public static final RouteTabPoiData convert(RouteTabPoiInfo info, int i, String[] tabNames) {
        RouteTabPoiData routeTabPoiData = new RouteTabPoiData();
        if (info == null) {
            // A null message yields an empty result rather than null.
            return routeTabPoiData;
        }
        int size = info.getTabPoiInfoList().size();
        for (int index = 0; index < size; index++) {
            TabPoiData tabPoiData = TabPoiInfoConverter.INSTANCE.convert(info.getTabPoiInfo(index), index, tabNames);
            ByteStringMicro destRouteMd5 = info.getDestRouteMd5();
            // This is set inside the loop, so the MD5 is only copied when the message has at least
            // one tab entry.
            routeTabPoiData.setDestRouteMd5(destRouteMd5.toStringUtf8());
            if (tabPoiData != null) {
                routeTabPoiData.getTabPois().add(tabPoiData);
            }
        }
        return routeTabPoiData;
    }
}
