// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.common.destrec.TabPoiInfoConverter (not in the
// first commit; a Kotlin object): converts one recommendation tab; its name falls back to the given tab names by
// index; a tab with no POIs converts to null.
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.RecPoiInfo;
import com.baidu.entity.pb.TabPoiInfo;
import com.baidu.navisdk.api.common.data.destrec.TabPoiData;

public final class TabPoiInfoConverter {
    public static final TabPoiInfoConverter INSTANCE = new TabPoiInfoConverter();

    private TabPoiInfoConverter() { }

    public TabPoiData convert(TabPoiInfo info, int index, String[] tabNames) {
        if (info == null || info.getPoisList().isEmpty()) return null;
        TabPoiData data = new TabPoiData();
        data.index = index;
        data.name = info.getTabName().toStringUtf8();
        if (data.name.isEmpty() && tabNames != null && index < tabNames.length) data.name = tabNames[index];
        int i = 0;
        for (RecPoiInfo poi : info.getPoisList()) {
            data.pois.add(RecPoiInfoConverter.INSTANCE.convert(poi, i++, index, 0, data.name));
        }
        return data;
    }
}
