// Stand-in for the Baidu navigation SDK's commonly-used address (com.baidu.navisdk.api.commonlyaddress.data.
// AddressData): its name, map position (x, y) and POI uid.
package com.baidu.navisdk.api.commonlyaddress.data;

public class AddressData {
    private String name;
    private int x;
    private int y;
    private String uid;

    public AddressData() { }

    public AddressData(String name, int x, int y, String uid) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.uid = uid;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getX() { return x; }

    public void setX(int x) { this.x = x; }

    public int getY() { return y; }

    public void setY(int y) { this.y = y; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }
}
