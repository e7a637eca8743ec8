// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.RecPoiData (not served): a
// recommended POI as the SDK hands it on (uid, name, position, distance, its place in the list, tag text).
package com.baidu.navisdk.api.common.data.destrec;

public class RecPoiData {
    public String uid;
    public String name;
    public int x;
    public int y;
    public int distance;
    public int index;
    public int tabIndex;
    public int level;
    public String tag;
}
