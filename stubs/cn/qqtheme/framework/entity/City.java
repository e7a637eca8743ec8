/*
 * Stands in for cn.qqtheme.framework.entity.City (WheelPicker's address data, not served): one area of the
 * address picker, named as the picker shows it.
 */
package cn.qqtheme.framework.entity;

public class City {
    public final String areaId;
    public final String areaName;

    public City(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
