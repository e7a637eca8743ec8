/*
 * Position record for one vehicle in a report: coordinates, heading and speed as primitive
 * doubles, and identifiers, flags and time as raw strings. Unset doubles read as 0.0, so a zero
 * latitude or longitude cannot be told apart from a missing one.
 */
package com.map.sdk.map_lib.model.http.resp.report;

import java.io.Serializable;

public class NavVehiclePositionVO implements Serializable {

    private String dangerousFlag;
    private String deviceNo;
    /**
     * Has two setters: one takes a primitive double, the other a boxed Double, and Java picks
     * between them by the argument's static type.
     */
    private double heading;
    private double latitude;
    private double longitude;
    private String sourceCode;
    private double speed;
    private String targetPosition;
    private String truckLicense;
    private String type;
    /**
     * Kept as text; no parsing or time-zone handling happens here.
     */
    private String utcTime;

    /**
     * Unboxes the argument, so a null Double throws NullPointerException instead of leaving
     * heading at its old value; setHeading(Double.valueOf(90)) stores 90.0.
     */
    public void setHeading(Double aDouble) {
        this.heading = aDouble;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public String getDangerousFlag() {
        return dangerousFlag;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public double getHeading() {
        return heading;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public double getSpeed() {
        return speed;
    }

    public String getTargetPosition() {
        return targetPosition;
    }

    public String getTruckLicense() {
        return truckLicense;
    }

    public String getType() {
        return type;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setDangerousFlag(String dangerousFlag) {
        this.dangerousFlag = dangerousFlag;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTargetPosition(String targetPosition) {
        this.targetPosition = targetPosition;
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }
}
