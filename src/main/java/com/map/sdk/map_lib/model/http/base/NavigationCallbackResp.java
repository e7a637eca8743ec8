/*
 * Carries the fields of a navigation callback, mostly strings plus boxed ids and a distance, with
 * getters and setters and no logic.
 */
package com.map.sdk.map_lib.model.http.base;

/**
 * describe：导航回调的参数
 */
public class NavigationCallbackResp {

    private String coordinate;

    /**
     * Held as a string, so its format is whatever the caller supplies; nothing here parses or
     * checks it.
     */
    private String curtime;

    private String endMethod;

    private String eventCode;

    /**
     * id and taskId are boxed Long values, so either can be left null.
     */
    private Long id;

    /**
     * Primitive double, 0 until setMileage is called; the class has a setter but no getter for it,
     * so no method of this class returns it.
     */
    private double mileage;

    /**
     * passPoints and passPointsReal are two separate strings; nothing here derives one from the
     * other or compares them.
     */
    private String passPoints;

    private String passPointsReal;

    private String remark;

    private Long taskId;

    private String terTermcd;

    private String truckLicense;

    private String truckNo;

    public String getCoordinate() {
        return coordinate;
    }

    public String getCurtime() {
        return curtime;
    }

    public String getEndMethod() {
        return endMethod;
    }

    public String getEventCode() {
        return eventCode;
    }

    public Long getId() {
        return id;
    }

    public String getPassPoints() {
        return passPoints;
    }

    public String getPassPointsReal() {
        return passPointsReal;
    }

    public String getRemark() {
        return remark;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getTerTermcd() {
        return terTermcd;
    }

    public String getTruckLicense() {
        return truckLicense;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public void setEndMethod(String endMethod) {
        this.endMethod = endMethod;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setPassPoints(String passPoints) {
        this.passPoints = passPoints;
    }

    public void setPassPointsReal(String passPointsReal) {
        this.passPointsReal = passPointsReal;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTerTermcd(String terTermcd) {
        this.terTermcd = terTermcd;
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }
}
