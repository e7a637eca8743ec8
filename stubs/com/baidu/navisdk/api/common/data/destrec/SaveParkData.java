// Stand-in for the Baidu navigation SDK's saved parking place (com.baidu.navisdk.api.common.data.destrec.SaveParkData).
package com.baidu.navisdk.api.common.data.destrec;

public class SaveParkData {
    private String parkingLotUid = "";
    private String parkUid = "";
    private String area = "";
    private String parkingLotNum = "";
    private String locName = "";
    private int userStatus;
    private int locType;
    private String floor = "";
    private String buildingId = "";
    private double bd09llLatitude;
    private double bd09llLongitude;
    private double latitude;
    private double longitude;

    public String getParkingLotUid() { return parkingLotUid; }
    public void setParkingLotUid(String v) { parkingLotUid = v; }
    public String getParkUid() { return parkUid; }
    public void setParkUid(String v) { parkUid = v; }
    public String getArea() { return area; }
    public void setArea(String v) { area = v; }
    public String getParkingLotNum() { return parkingLotNum; }
    public void setParkingLotNum(String v) { parkingLotNum = v; }
    public String getLocName() { return locName; }
    public void setLocName(String v) { locName = v; }
    public int getUserStatus() { return userStatus; }
    public void setUserStatus(int v) { userStatus = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public String getFloor() { return floor; }
    public void setFloor(String v) { floor = v; }
    public String getBuildingId() { return buildingId; }
    public void setBuildingId(String v) { buildingId = v; }
    public double getBd09llLatitude() { return bd09llLatitude; }
    public void setBd09llLatitude(double v) { bd09llLatitude = v; }
    public double getBd09llLongitude() { return bd09llLongitude; }
    public void setBd09llLongitude(double v) { bd09llLongitude = v; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }

    @Override
    public String toString() {
        return "SaveParkData(parkingLotUid=" + parkingLotUid + ", parkUid=" + parkUid + ", area=" + area
                + ", parkingLotNum=" + parkingLotNum + ", locName=" + locName + ", floor=" + floor
                + ", lat=" + latitude + ", lng=" + longitude + ")";
    }
}
