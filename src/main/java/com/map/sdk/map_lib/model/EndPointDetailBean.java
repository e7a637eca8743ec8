/*
 * Holds an end point as a coordinate inherited from MLatLng plus two free-form type strings;
 * getMyLatLng returns this same instance viewed as its MLatLng base, not a copy.
 */
package com.map.sdk.map_lib.model;

public  class EndPointDetailBean extends MLatLng{

    public String type; // 终点的类型
    public String typeDetail; // 终点的类型
    public EndPointDetailBean(double mLat, double mLng) {
        super(mLat, mLng);
    }

    public MLatLng getMyLatLng(){
        return this;
    }

    public String getType() {
        return type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }
}
