/*
 * Holds one result item as a mutable bean: text fields, two numeric extras, an int status and an
 * MLatLng coordinate. Two flags track whether the item may be added as a pass point and whether it
 * already has been. canBePassPoint starts true and passPointAdded starts false, and nothing here
 * ties the two together.
 */
package com.melvavio.nbport.model;

import com.map.sdk.map_lib.model.MLatLng;

public class PoiResultItem {
    private String address;
    private String city;
    private String dis;
    /**
     * disMore and timeMore are numeric companions to the text dis; nothing here converts between
     * them, so each must be set separately.
     */
    private int disMore;
    private String display;
    private String logo;
    private String name;
    private String poiType;
    private String remark;
    /**
     * Defaults to 0 when never set.
     */
    private int status;
    private long timeMore;
    private MLatLng mLatLng;

    /**
     * Reads passPointAdded, declared further down; it stays false until setPassPointAdded(true) is
     * called.
     */
    public boolean isPassPointAdded() {
        return passPointAdded;
    }

    public void setPassPointAdded(boolean passPointAdded) {
        this.passPointAdded = passPointAdded;
    }

    /**
     * Public and initialised to true, so callers may read or write it directly as well as through
     * the accessors; both routes reach the same field.
     */
    public boolean canBePassPoint = true;

    public boolean isCanBePassPoint() {
        return canBePassPoint;
    }

    public void setCanBePassPoint(boolean canBePassPoint) {
        this.canBePassPoint = canBePassPoint;
    }

    private boolean passPointAdded;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDis() {
        return dis;
    }

    public int getDisMore() {
        return disMore;
    }

    public String getDisplay() {
        return display;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPoiType() {
        return poiType;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeMore() {
        return timeMore;
    }

    /**
     * Returns null until setmLatLng is called, since no coordinate is assigned at construction.
     */
    public MLatLng getmLatLng() {
        return mLatLng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setDisMore(int disMore) {
        this.disMore = disMore;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeMore(long timeMore) {
        this.timeMore = timeMore;
    }

    public void setmLatLng(MLatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

}
