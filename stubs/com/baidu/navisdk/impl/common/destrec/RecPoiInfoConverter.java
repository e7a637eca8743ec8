// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.common.destrec.RecPoiInfoConverter (not in the
// first commit; a Kotlin object): converts a recommended POI message. convert$default is the Kotlin form for
// default arguments (bit 1 index, 2 tabIndex, 3 level, 4 tag: a set bit takes the default).
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.RecPoiInfo;
import com.baidu.navisdk.api.common.data.destrec.RecPoiData;

public final class RecPoiInfoConverter {
    public static final RecPoiInfoConverter INSTANCE = new RecPoiInfoConverter();

    private RecPoiInfoConverter() { }

    public RecPoiData convert(RecPoiInfo info, int index, int tabIndex, int level, String tag) {
        RecPoiData data = new RecPoiData();
        data.uid = info.getUid();
        data.name = info.getName().toStringUtf8();
        data.x = info.getX();
        data.y = info.getY();
        data.distance = info.getDistance();
        data.index = index;
        data.tabIndex = tabIndex;
        data.level = level;
        data.tag = tag;
        return data;
    }

    public static RecPoiData convert$default(RecPoiInfoConverter self, RecPoiInfo info, int index, int tabIndex,
                                             int level, String tag, int mask, Object marker) {
        return self.convert(info, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? 0 : tabIndex,
                (mask & 8) != 0 ? 0 : level, (mask & 16) != 0 ? null : tag);
    }
}
