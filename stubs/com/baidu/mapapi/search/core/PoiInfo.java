// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo (not served): one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
    public int distance;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { uid = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { address = v; }
    public String getProvince() { return province; }
    public void setProvince(String v) { province = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public String getArea() { return area; }
    public void setArea(String v) { area = v; }
    public LatLng getLocation() { return location; }
    public void setLocation(LatLng v) { location = v; }
    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
}
