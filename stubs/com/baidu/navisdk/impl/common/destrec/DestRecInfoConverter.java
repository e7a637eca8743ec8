// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.common.destrec.DestRecInfoConverter (not in the
// first commit; a Kotlin object): converts the destination's recommendations message; null stays null.
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.DestDrivingRecInfo;
import com.baidu.entity.pb.RecPoiInfo;
import com.baidu.navisdk.api.common.data.destrec.DestRecResult;

public final class DestRecInfoConverter {
    public static final DestRecInfoConverter INSTANCE = new DestRecInfoConverter();

    private DestRecInfoConverter() { }

    public DestRecResult convert(DestDrivingRecInfo info, int scene) {
        if (info == null) return null;
        DestRecResult result = new DestRecResult();
        result.scene = scene;
        result.destRouteMd5 = info.getDestRouteMd5().toStringUtf8();
        int i = 0;
        for (RecPoiInfo poi : info.getRecPoisList()) {
            result.pois.add(RecPoiInfoConverter.INSTANCE.convert(poi, i++, 0, 0, null));
        }
        return result;
    }
}
