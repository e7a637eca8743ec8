/*
 * Plain data holder for a recommended POI with a TruckNaviPoiEnum type, a name and a location
 * string. A list of these is what showRecommendPoiMarker takes.
 */
package com.map.sdk.map_lib.truck_navi.bean;

import com.map.sdk.map_lib.truck_navi.poi_enum.TruckNaviPoiEnum;

public class RecommendPoiBean {
    // 标记类型

    public TruckNaviPoiEnum poiType;
    // 名称

    public String name;
    // 位置

    public String location;

    /**
     * Fields are assigned without checks, so null values are kept as given.
     */
    public RecommendPoiBean(TruckNaviPoiEnum poiType, String name, String location) {
        this.location = location;
        this.poiType = poiType;
        this.name = name;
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
