// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.RouteTabPoiData (not served): the
// destination's recommendation tabs of a route and the digest of the route they belong to.
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class RouteTabPoiData {
    private String destRouteMd5;
    private final List<TabPoiData> tabPois = new ArrayList<>();

    public String getDestRouteMd5() { return destRouteMd5; }

    public void setDestRouteMd5(String md5) { destRouteMd5 = md5; }

    public List<TabPoiData> getTabPois() { return tabPois; }
}
