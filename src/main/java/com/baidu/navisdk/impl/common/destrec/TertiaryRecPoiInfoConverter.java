/*
 * Turns a tertiary recommendation message into a TertiaryRecPoiData tree. The title POI goes
 * through RecPoiInfoConverter, and each sub POI is converted recursively by this same method, so
 * the message's nesting is kept in the result.
 */
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.RecPoiInfo;
import com.baidu.entity.pb.TertiaryRecPoiInfo;
import com.baidu.navisdk.api.common.data.destrec.TertiaryRecPoiData;
import com.baidu.navisdk.util.common.LogModule;

public final class TertiaryRecPoiInfoConverter {
    public static final TertiaryRecPoiInfoConverter INSTANCE;

    public final TertiaryRecPoiData convert(TertiaryRecPoiInfo info) {
        TertiaryRecPoiData result = new TertiaryRecPoiData();
        try {
            RecPoiInfo titlePoi = info.getTitlePoi();
            if (titlePoi != null) {
                // 30 is the mask that leaves the trailing optional parameters at their defaults
                result.setTitlePoi(RecPoiInfoConverter.convert$default(RecPoiInfoConverter.INSTANCE, titlePoi, 0, 0, 0, null, 30, null));
            }
        } catch (Exception e) {
            // A failure while converting the title is only logged, and the title stays unset. The
            // sub POIs below are still processed.
            LogModule logModule = LogModule.B4NAV;
            if (logModule.isErrorEnabled()) {
                logModule.error("DestRecTertiaryRecPoiInfoHelper", "parse error: " + e.getMessage());
            }
        }
        if (info.getSubPoisCount() > 0) {
            int subPoisCount = info.getSubPoisCount();
            for (int i = 0; i < subPoisCount; i++) {
                TertiaryRecPoiInfo subPois = info.getSubPois(i);
                if (subPois != null) {
                    // Recursion depth follows the message's nesting. Null sub entries are skipped.
                    result.getSubPois().add(INSTANCE.convert(subPois));
                }
            }
        }
        return result;
    }

    private TertiaryRecPoiInfoConverter() {
    }

    static {
        INSTANCE = new TertiaryRecPoiInfoConverter();
    }
}
