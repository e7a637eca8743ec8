// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestinationItem (not served): a
// recommended destination (its id, name and distance in metres).
package com.baidu.navisdk.api.common.data.destrec;

public class DestinationItem {
    private String uid;
    private String name;
    private int distance;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
}
