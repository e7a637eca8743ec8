// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (not served): the settings the
// stand-in LocationClient reads (mode picks the Android provider, scan span the update interval).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating }

    public boolean openGps;
    public String coorType = "bd09ll";
    public int scanSpan;
    public boolean beidou;
    public boolean needAddress;
    public LocationMode mode = LocationMode.Hight_Accuracy;
    public boolean needDeviceDirect;
    public boolean locationNotify;
    public boolean openGnss;
    public boolean ignoreKillProcess = true;

    public void setOpenGps(boolean v) { openGps = v; }
    public void setOpenGnss(boolean v) { openGnss = v; }
    public void setCoorType(String v) { coorType = v; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int v) { scanSpan = v; }
    public int getScanSpan() { return scanSpan; }
    public void setIsEnableBeidouMode(boolean v) { beidou = v; }
    public void setIsNeedAddress(boolean v) { needAddress = v; }
    public void setLocationMode(LocationMode v) { mode = v; }
    public LocationMode getLocationMode() { return mode; }
    public void setNeedDeviceDirect(boolean v) { needDeviceDirect = v; }
    public void setLocationNotify(boolean v) { locationNotify = v; }
    public void setIgnoreKillProcess(boolean v) { ignoreKillProcess = v; }
}
