/*
 * One electronic fence from a response, with two conversions for drawing. getFenceColor mixes the
 * colour string and opacity percentage into an Android ARGB int. getFencePointList and
 * getFencePoints turn the "longitude,latitude" strings of fenceList into latitude-first Baidu
 * LatLng or MLatLng points. Both conversions reread the fields on every call and cache nothing, so
 * setters may run in any order before them.
 */
package com.map.sdk.map_lib.model.http.resp.report;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.model.MLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartElectronicFenceInfo implements Serializable {


    private String aoiType;
    private String faceColor;
    private String faceName;

    /** 坐标点，格式为 "经度,纬度" */
    private List<String> fenceList;

    private String fenceName;

    private String fenceObjColor;
    private String fenceObjType;
    private String fenceType;
    private String fenceTypeName;
    private String id;
    /**
     * Primitive long, so an unset update time reads as 0.
     */
    private long updateTime;
    private String opacity;

    /** 围栏颜色 */
    public int getFenceColor() {
        // A null or empty colour string skips all parsing and yields 0, which Android treats as
        // fully transparent.
        if (fenceObjColor != null && !fenceObjColor.isEmpty()) {
            // Default used when opacity is null or not an integer, giving full alpha 255.
            int opacityInt = 100;
            try {
                opacityInt = Integer.parseInt(opacity);
            } catch (Exception ignore) {
            }

            try {
                int color = Color.parseColor(fenceObjColor);
                // Scales the percentage to alpha with integer division: opacity "50" and colour
                // "#FF0000" give alpha 50*255/100 = 127, so argb(127, 255, 0, 0).
                return Color.argb(opacityInt * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
            } catch (Exception ignore) {
            }
        }
        // Also reached when Color.parseColor rejects the string, for example a colour name it does
        // not know.
        return 0;
    }

    /**
     * fenceList must be set, because the enhanced for loop throws NullPointerException on null.
     */
    public List<LatLng> getFencePointList() {
        List<LatLng> list = new ArrayList<>();
        for (String xyStr : fenceList) {
            //以,分割，只取恰好两个数的点
            String[] xyArry = xyStr.split(",");
            // An entry with more or fewer than two parts, such as "121.5,31.2,0", is skipped, but
            // a non-numeric part still throws NumberFormatException.
            if (xyArry.length == 2) {
                double y = Double.parseDouble(xyArry[1]);
                double x = Double.parseDouble(xyArry[0]);
                list.add(new LatLng(y, x)); // (latitude, longitude)
            }
        }
        return list;
    }


    /**
     * Same parsing and skipping as getFencePointList, but builds the project's MLatLng type into a
     * fresh ArrayList.
     */
    public ArrayList<MLatLng> getFencePoints() {
        ArrayList<MLatLng> list = new ArrayList<>();
        for (String xyStr : fenceList) {
            //以,分割，只取恰好两个数的点
            String[] xyArry = xyStr.split(",");
            if (xyArry.length == 2) {
                double y = Double.parseDouble(xyArry[1]);
                double x = Double.parseDouble(xyArry[0]);
                list.add(new MLatLng(y, x)); // (latitude, longitude)
            }
        }
        return list;
    }

    public String getAoiType() {
        return aoiType;
    }

    public String getFaceColor() {
        return faceColor;
    }

    public String getFaceName() {
        return faceName;
    }

    public List<String> getFenceList() {
        return fenceList;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getFenceObjColor() {
        return fenceObjColor;
    }

    public String getFenceObjType() {
        return fenceObjType;
    }

    public String getFenceType() {
        return fenceType;
    }

    public String getFenceTypeName() {
        return fenceTypeName;
    }

    public String getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAoiType(String aoiType) {
        this.aoiType = aoiType;
    }

    public void setFaceColor(String faceColor) {
        this.faceColor = faceColor;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFenceList(List<String> fenceList) {
        this.fenceList = fenceList;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setFenceObjColor(String fenceObjColor) {
        this.fenceObjColor = fenceObjColor;
    }

    public void setFenceObjType(String fenceObjType) {
        this.fenceObjType = fenceObjType;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public void setFenceTypeName(String fenceTypeName) {
        this.fenceTypeName = fenceTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
