// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.TabPoiData (not served): one
// recommendation tab (its index, name and POIs).
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class TabPoiData {
    public int index;
    public String name;
    public final List<RecPoiData> pois = new ArrayList<>();
}
