// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.TertiaryRecPoiData (not served):
// a recommended POI and its sub-POIs, nested.
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class TertiaryRecPoiData {
    private RecPoiData titlePoi;
    private final List<TertiaryRecPoiData> subPois = new ArrayList<>();

    public RecPoiData getTitlePoi() { return titlePoi; }

    public void setTitlePoi(RecPoiData poi) { titlePoi = poi; }

    public List<TertiaryRecPoiData> getSubPois() { return subPois; }
}
