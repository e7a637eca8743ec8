// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestRecData (not served): the
// destination recommendations of a route plan (the recommended items).
package com.baidu.navisdk.api.common.data.destrec;

import com.baidu.navisdk.api.common.data.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class DestRecData {
    private final List<DestinationItem> items = new ArrayList<>();

    public List<DestinationItem> getItems() {
        return items;
    }

    // the recommendation's main place (the original destination's POI); null when there is none
    private RoutePlanNode mainPoiNode;

    public RoutePlanNode getMainPoiNode() {
        return mainPoiNode;
    }

    public void setMainPoiNode(RoutePlanNode node) {
        mainPoiNode = node;
    }
}
