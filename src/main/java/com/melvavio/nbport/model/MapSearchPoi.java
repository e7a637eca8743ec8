package com.melvavio.nbport.model;

/**
 * 地图搜索地点：搜索结果与导航历史共用。
 */
public class MapSearchPoi {

    public final String name;
    public final String address;
    //距离文本，如 "850m"、"1.2km"、"--"
    public final String distance;
    public final double latitude;
    public final double longitude;

    public MapSearchPoi(String name, String address, String distance, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
