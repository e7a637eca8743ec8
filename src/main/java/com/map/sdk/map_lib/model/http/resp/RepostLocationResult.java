/*
 * Plain data holder for a response: the outer class adds one ResultData to whatever BaseResp
 * carries, and ResultData gathers the report lists (nearby vehicles and devices, area entries and
 * exits, fences, two traffic-light lists, violation rules and waiting tasks) plus speech text
 * fields and a vehicle number. Every accessor only stores or returns the given reference, with no
 * copying, validation or defaults, so a list that was never set reads back as null rather than
 * empty. Callers that change a returned list change the list held here.
 */
package com.map.sdk.map_lib.model.http.resp;

import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.resp.report.NavVehiclePositionVO;
import com.map.sdk.map_lib.model.http.resp.report.SmartArealnOutinfoListItem;
import com.map.sdk.map_lib.model.http.resp.report.SmartElectronicFenceInfo;
import com.map.sdk.map_lib.model.http.resp.report.SmartTrafficLightInfo;
import com.map.sdk.map_lib.model.http.resp.report.SmartViolationRulesInfoListItem;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;

import java.io.Serializable;
import java.util.List;

import unnamed.NearbyDevice;

public class RepostLocationResult extends BaseResp {

    /**
     * Null until setResultData is called; consumers should check it before reading any nested
     * list.
     */
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested, so it can be built and serialized without an outer RepostLocationResult
     * instance.
     */
    public static class ResultData implements Serializable {
        //附近车辆信息
        private List<NavVehiclePositionVO> navVehiclePositionVOArrayList;
        //设备
        private List<NearbyDevice> nearbyDevices;
        //区域出入
        private List<SmartArealnOutinfoListItem> smartAreaInOutInfoList;
        //电子围栏信息
        private List<SmartElectronicFenceInfo> smartElectronicFenceInfoList;
        /**
         * Kept apart from smartTrafficLightInfoList although both hold SmartTrafficLightInfo; each
         * has its own getter and setter, and nothing merges them.
         */
        private List<SmartTrafficLightInfo> smartGjTrafficLightInfoList;
        private List<SmartTrafficLightInfo> smartTrafficLightInfoList;
        private List<SmartViolationRulesInfoListItem> smartViolationRulesInfoList;
        /**
         * All TTS values are held as raw strings; no priority ordering or text selection happens
         * in this class.
         */
        private String ttsPriority;
        private String ttsText;
        /**
         * Separate from ttsText: setting one leaves the other untouched, and neither getter falls
         * back to the other.
         */
        private String ttsTxt;
        private String vehicleNo;
        //排队车辆信息
        private List<VehicleWaitTaskInfo> vehicleWaitTaskInfoList;

        /**
         * Returns the stored list itself, so edits through it are seen by every holder of this
         * ResultData.
         */
        public List<NavVehiclePositionVO> getNavVehiclePositionVOArrayList() {
            return navVehiclePositionVOArrayList;
        }

        public List<NearbyDevice> getNearbyDevices() {
            return nearbyDevices;
        }

        public List<SmartArealnOutinfoListItem> getSmartAreaInOutInfoList() {
            return smartAreaInOutInfoList;
        }

        public List<SmartElectronicFenceInfo> getSmartElectronicFenceInfoList() {
            return smartElectronicFenceInfoList;
        }

        public List<SmartTrafficLightInfo> getSmartGjTrafficLightInfoList() {
            return smartGjTrafficLightInfoList;
        }

        public List<SmartTrafficLightInfo> getSmartTrafficLightInfoList() {
            return smartTrafficLightInfoList;
        }

        public List<SmartViolationRulesInfoListItem> getSmartViolationRulesInfoList() {
            return smartViolationRulesInfoList;
        }

        public String getTtsPriority() {
            return ttsPriority;
        }

        public String getTtsText() {
            return ttsText;
        }

        public String getTtsTxt() {
            return ttsTxt;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        /**
         * Stored by reference; a later change to the caller's list shows up here too.
         */
        public List<VehicleWaitTaskInfo> getVehicleWaitTaskInfoList() {
            return vehicleWaitTaskInfoList;
        }

        public void setNavVehiclePositionVOArrayList(List<NavVehiclePositionVO> navVehiclePositionVOArrayList) {
            this.navVehiclePositionVOArrayList = navVehiclePositionVOArrayList;
        }

        public void setNearbyDevices(List<NearbyDevice> nearbyDevices) {
            this.nearbyDevices = nearbyDevices;
        }

        public void setSmartAreaInOutInfoList(List<SmartArealnOutinfoListItem> smartAreaInOutInfoList) {
            this.smartAreaInOutInfoList = smartAreaInOutInfoList;
        }

        public void setSmartElectronicFenceInfoList(List<SmartElectronicFenceInfo> smartElectronicFenceInfoList) {
            this.smartElectronicFenceInfoList = smartElectronicFenceInfoList;
        }

        public void setSmartGjTrafficLightInfoList(List<SmartTrafficLightInfo> smartGjTrafficLightInfoList) {
            this.smartGjTrafficLightInfoList = smartGjTrafficLightInfoList;
        }

        /**
         * Writes the same field as setSmartTrafficLightInfoList, so a call through either name
         * replaces the list the getter returns.
         */
        public void setSmartTrafficLightInfoLis(List<SmartTrafficLightInfo> smartTrafficLightInfoList) {
            this.smartTrafficLightInfoList = smartTrafficLightInfoList;
        }

        public void setSmartTrafficLightInfoList(List<SmartTrafficLightInfo> smartTrafficLightInfoList) {
            this.smartTrafficLightInfoList = smartTrafficLightInfoList;
        }

        public void setSmartViolationRulesInfoList(List<SmartViolationRulesInfoListItem> smartViolationRulesInfoList) {
            this.smartViolationRulesInfoList = smartViolationRulesInfoList;
        }

        public void setTtsPriority(String ttsPriority) {
            this.ttsPriority = ttsPriority;
        }

        public void setTtsText(String ttsText) {
            this.ttsText = ttsText;
        }

        public void setTtsTxt(String ttsTxt) {
            this.ttsTxt = ttsTxt;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehicleWaitTaskInfoList(List<VehicleWaitTaskInfo> vehicleWaitTaskInfoList) {
            this.vehicleWaitTaskInfoList = vehicleWaitTaskInfoList;
        }


    }
}
