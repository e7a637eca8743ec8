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

    private int districtId;
    private int from;

    public int getDistrictID() { return districtId; }

    public void setDistrictID(int id) { districtId = id; }

    /** Where the node came from (2: picked by name). */
    public int getFrom() { return from; }

    public void setFrom(int from) { this.from = from; }

    /** The kind of parking destination (ParkTypeUtil); 0 none. */
    private int parkType;

    public int getParkType() { return parkType; }
    public void setParkType(int parkType) { this.parkType = parkType; }

    /** The node's position in 1e-6 degrees (0 when it has none). */
    public int getLongitudeE6() { return mGeoPoint == null ? 0 : mGeoPoint.getLongitudeE6(); }

    public int getLatitudeE6() { return mGeoPoint == null ? 0 : mGeoPoint.getLatitudeE6(); }
}
