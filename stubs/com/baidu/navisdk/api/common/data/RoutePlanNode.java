// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.RoutePlanNode (not served): one point of
// a route plan (start, via or end): its place id, name and position.
package com.baidu.navisdk.api.common.data;

public class RoutePlanNode {
    public String mUID;
    public String mName;
    public GeoPoint mGeoPoint;

    public RoutePlanNode() {
    }

    public RoutePlanNode(String uid, String name, GeoPoint point) {
        this.mUID = uid;
        this.mName = name;
        this.mGeoPoint = point;
    }

    public String getUID() { return mUID; }
    public void setUID(String uid) { mUID = uid; }
    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
    public GeoPoint getGeoPoint() { return mGeoPoint; }
    public void setGeoPoint(GeoPoint point) { mGeoPoint = point; }

    @Override
    public String toString() {
        return "RoutePlanNode(uid=" + mUID + ", name=" + mName + ", point=" + mGeoPoint + ")";
    }
}
