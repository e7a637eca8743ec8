/*
 * Holds a wharf's code and name together with gate ranges, kept as Baidu LatLng points.
 */
package com.map.sdk.map_lib.model.http.base;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class WharfGateRange {

    private String wharfCode;
    private String wharfName;
    /**
     * The outer list holds any number of inner lists, each a sequence of points; the setter keeps
     * the given reference without copying.
     */
    private List<List<LatLng>> gateRangeList;

    public List<List<LatLng>> getGateRangeList() {
        return gateRangeList;
    }

    public String getWharfCode() {
        return wharfCode;
    }

    public String getWharfName() {
        return wharfName;
    }

    public void setGateRangeList(List<List<LatLng>> gateRangeList) {
        this.gateRangeList = gateRangeList;
    }

    public void setWharfCode(String wharfCode) {
        this.wharfCode = wharfCode;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }
}
