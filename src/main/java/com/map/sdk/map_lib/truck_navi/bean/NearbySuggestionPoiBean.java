/*
 * Plain data holder for a nearby suggested POI: its TruckNaviPoiEnum type, a name, a location kept
 * as a string and a countdown value. All are set through the constructor and can be changed
 * through the public fields or the setters.
 */
package com.map.sdk.map_lib.truck_navi.bean;

import com.map.sdk.map_lib.truck_navi.poi_enum.TruckNaviPoiEnum;

// 周边建议poi
public class NearbySuggestionPoiBean {
    // 标记类型

    public TruckNaviPoiEnum poiType;
    // 名称

    public String name;
    // 位置

    public String location;
    // 倒计时

    public long countdown;

    /**
     * Nothing is checked here, so a null type, name or location is stored as given.
     */
    public NearbySuggestionPoiBean(TruckNaviPoiEnum poiType, String name, String location,long countdown) {
        this.location = location;
        this.poiType = poiType;
        this.name = name;
        this.countdown = countdown;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public TruckNaviPoiEnum getPoiType() {
        return poiType;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiType(TruckNaviPoiEnum poiType) {
        this.poiType = poiType;
    }
}
