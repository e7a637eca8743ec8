// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestRecResult (not served): the
// recommended POIs for a destination, the route digest they belong to and the scene.
package com.baidu.navisdk.api.common.data.destrec;

import java.util.ArrayList;
import java.util.List;

public class DestRecResult {
    public String destRouteMd5;
    public int scene;
    public final List<RecPoiData> pois = new ArrayList<>();
}
