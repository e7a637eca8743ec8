/*
 * One violation-rule hit: tip text, rule code, flag and a "longitude,latitude" position string,
 * with getMLatLng turning the position into an MLatLng.
 */
package com.map.sdk.map_lib.model.http.resp.report;

import com.map.sdk.map_lib.model.MLatLng;

public class SmartViolationRulesInfoListItem {


    @Override
    public String toString() {
        // Leaves out tip; only position, rule code and flag appear.
        return "SmartViolationRulesInfoListItem{" +
                "vehiclePosition='" + vehiclePosition + '\'' +
                ", violationRulesCode='" + violationRulesCode + '\'' +
                ", violationRulesFlag='" + violationRulesFlag + '\'' +
                '}';
    }

    /**
     * 提示信息
     */
    private String tip;

    /**
     * 车辆位置，格式为“经度,纬度”
     */
    private String vehiclePosition;

    /**
     * 违规规则类型
     */
    private String violationRulesCode;

    /**
     * 规则标记
     */
    private String violationRulesFlag;

    /**
     * Parses on each call and returns a new point: "121.5,31.2" gives MLatLng(31.2, 121.5). A null
     * position, a missing comma or non-numeric text is caught and returns null, so callers must
     * check the result.
     */
    public MLatLng getMLatLng() {
        try {
            String[] xyArry = vehiclePosition.split(",");
            MLatLng p = new MLatLng(Double.parseDouble(xyArry[1]), Double.parseDouble(xyArry[0]));//纬度、经度
            return p;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getTip() {
        return tip;
    }

    public String getVehiclePosition() {
        return vehiclePosition;
    }

    public String getViolationRulesCode() {
        return violationRulesCode;
    }

    public String getViolationRulesFlag() {
        return violationRulesFlag;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setVehiclePosition(String vehiclePosition) {
        this.vehiclePosition = vehiclePosition;
    }

    public void setViolationRulesCode(String violationRulesCode) {
        this.violationRulesCode = violationRulesCode;
    }

    public void setViolationRulesFlag(String violationRulesFlag) {
        this.violationRulesFlag = violationRulesFlag;
    }
}
