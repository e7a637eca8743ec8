/*
 * Holds a navigation destination (its name, current city, destination city, target coordinate and
 * waypoints) and moves it between Android components as a Parcelable. Coordinates can be set
 * directly or parsed from strings through LatLngParser. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them.
 */
package com.map.sdk.map_lib.truck_navi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.utils.LatLngParser;

import java.util.ArrayList;
import java.util.List;

public class DestinationBean implements Parcelable {
    // 目的地名称

    private String dsModel;
    // 当前城市名称（cityInfo）

    private String cityValue;
    // 目的地城市名称（cityInfo）

    private String cityDsValue;
    // 目的地坐标

    private LatLng dsLocation;
    // 途径点

    private List<LatLng> wayPoints = new ArrayList<>();

    public DestinationBean() {
    }

    /**
     * Parses one coordinate string, and whatever LatLngParser returns, including null, replaces
     * the current location.
     */
    public void setDsLocationStr(String str){
        dsLocation = LatLngParser.parseLatLng(str);
    }
    /**
     * Builds a fresh list from the strings and skips any that LatLngParser turns into null. A null
     * or empty input leaves an empty list, never null. For example, three strings with one
     * unparsable give a two-point list in the original order.
     */
    public void setWayPointsStr(ArrayList<String> strArr){
        List<LatLng> result = new ArrayList<>();
        if(strArr != null && !strArr.isEmpty()){
            for(String str : strArr){
                LatLng coordinate = LatLngParser.parseLatLng(str);
                if(coordinate != null){
                    result.add(coordinate);
                }
            }
        }
        this.wayPoints = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, because
        // reordering either side makes values land in the wrong fields.
        dest.writeString(dsModel);
        dest.writeString(cityValue);
        dest.writeString(cityDsValue);
        dest.writeParcelable(dsLocation, flags);
        dest.writeTypedList(wayPoints);
    }

    public static final Parcelable.Creator<DestinationBean> CREATOR = new Parcelable.Creator<DestinationBean>() {
        @Override
        public DestinationBean createFromParcel(Parcel in) {
            return new DestinationBean(in);
        }

        @Override
        public DestinationBean[] newArray(int size) {
            return new DestinationBean[size];
        }
    };

    public DestinationBean(Parcel in) {
        dsModel = in.readString();
        cityValue = in.readString();
        cityDsValue = in.readString();
        dsLocation = in.readParcelable(LatLng.class.getClassLoader());
        wayPoints = in.createTypedArrayList(LatLng.CREATOR);
        // 确保途径点列表不为null
        if (wayPoints == null) {
            wayPoints = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityDsValue() {
        return cityDsValue;
    }

    public String getCityValue() {
        return cityValue;
    }

    public LatLng getDsLocation() {
        return dsLocation;
    }

    public String getDsModel() {
        return dsModel;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public void setCityDsValue(String cityDsValue) {
        this.cityDsValue = cityDsValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setDsLocation(LatLng dsLocation) {
        this.dsLocation = dsLocation;
    }

    public void setDsModel(String dsModel) {
        this.dsModel = dsModel;
    }

    /**
     * Unlike setWayPointsStr, this stores the given reference as is, so a null list can be set
     * here.
     */
    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }
}
