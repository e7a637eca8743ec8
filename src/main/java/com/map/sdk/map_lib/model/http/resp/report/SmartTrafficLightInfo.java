/*
 * Traffic-light data for one spot, storing point lists as "longitude,latitude" strings and turning
 * them into Baidu LatLng lists on request. getAwaitAreaLatLngList builds the yellow waiting area
 * and getStopLineLatLngList builds the red stop line. Each one reparses on every call and returns
 * null, not an empty list, when its input does not qualify.
 */
package com.map.sdk.map_lib.model.http.resp.report;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartTrafficLightInfo implements Serializable {
    private String forbidDirection;
    private String linkId;
    private String position;
    /**
     * Raw strings; only getStopLineLatLngList interprets them.
     */
    private List<String> redLinePointList;
    private String time;
    private String trafficFlag;
    private String type;
    private List<String> yellowAreaPointList;

    public List<LatLng> getAwaitAreaLatLngList() {
        if (yellowAreaPointList == null || yellowAreaPointList.isEmpty()) return null;
        List<LatLng> list = new ArrayList<>();
        for (String xyStr : yellowAreaPointList) {
            // Each entry needs a comma: "121.5" alone throws ArrayIndexOutOfBoundsException at
            // index 1, while parts beyond the second are ignored.
            String[] xyArry = xyStr.split(",");
            LatLng p = new LatLng(Double.parseDouble(xyArry[1]), Double.parseDouble(xyArry[0]));//纬度、经度
            list.add(p);
        }
        // Fewer than five parsed points gives null: four entries return null, and five or more
        // return the whole list.
        if (list.size() < 5) {
            return null;
        }
        return list;
    }

    public List<LatLng> getStopLineLatLngList() {
        // Requires exactly two entries; one or three make the method return null.
        if (redLinePointList == null || redLinePointList.size() != 2) return null;
        String[] xyArry1 = redLinePointList.get(0).split(",");
        LatLng latLng1 = new LatLng(Double.parseDouble(xyArry1[1]), Double.parseDouble(xyArry1[0]));//纬度、经度
        String[] xyArry2 = redLinePointList.get(1).split(",");
        LatLng latLng2 = new LatLng(Double.parseDouble(xyArry2[1]), Double.parseDouble(xyArry2[0]));//纬度、经度
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove points from it.
        return Arrays.asList(latLng1, latLng2);
    }

    /**
     * 禁行方向
     */
    public String getForbidDirection() {
        return forbidDirection;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getPosition() {
        return position;
    }

    public List<String> getRedLinePointList() {
        return redLinePointList;
    }

    public String getTime() {
        return time;
    }

    public String getTrafficFlag() {
        return trafficFlag;
    }

    public String getType() {
        return type;
    }

    public List<String> getYellowAreaPointList() {
        return yellowAreaPointList;
    }

    public void setForbidDirection(String forbidDirection) {
        this.forbidDirection = forbidDirection;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRedLinePointList(List<String> redLinePointList) {
        this.redLinePointList = redLinePointList;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrafficFlag(String trafficFlag) {
        this.trafficFlag = trafficFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYellowAreaPointList(List<String> yellowAreaPointList) {
        this.yellowAreaPointList = yellowAreaPointList;
    }
}
