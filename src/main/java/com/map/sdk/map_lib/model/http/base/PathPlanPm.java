/*
 * Plain data holder for a path-plan payload. It carries a task id, print and start times, start
 * and end locations, a POI display string, a configuration object, a list of vehicle states and a
 * list of vehicle tasks. Every scalar except testFlag is a String, so no parsing, validation or
 * unit conversion happens here. The two nested static classes describe one vehicle and one vehicle
 * task through plain getters and setters. testFlag is the one field with a setter but no getter.
 */
package com.map.sdk.map_lib.model.http.base;

import com.map.sdk.map_lib.model.ReceiptInfo;

import java.util.List;

public class PathPlanPm {

    /**
     * Nothing in this class reads the flag back; it stays false until setTestFlag is called.
     */
    private boolean testFlag;
    private String sourceCode;
    // 当前任务号
    private String curTaskId;
    // 打印时间
    private String printTime;
    private String poiDisplay;
    // 起点位置
    private String startLocation;
    // 终点位置
    private String endLocation;
    // 路径规划定制
    private SmartPathConfigurationInfo smartPathConfigurationInfo;
    /**
     * Held as a String like printTime; this class enforces no time format.
     */
    private String smartStartTime;
    // 车辆信息集合
    private List<SmartVehicleInfo> smartVehicleInfoList;
    /**
     * Each entry carries its own taskList, so tasks sit two lists deep: this list, then each
     * entry's taskList.
     */
    private List<SmartVehicleTaskInfo> smartVehicleTaskInfoList;

    public String getCurTaskId() {
        return curTaskId;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getPoiDisplay() {
        return poiDisplay;
    }

    public String getPrintTime() {
        return printTime;
    }

    public SmartPathConfigurationInfo getSmartPathConfigurationInfo() {
        return smartPathConfigurationInfo;
    }

    public String getSmartStartTime() {
        return smartStartTime;
    }

    /**
     * Returns the stored reference, so changes made to the returned list show up in this object.
     */
    public List<SmartVehicleInfo> getSmartVehicleInfoList() {
        return smartVehicleInfoList;
    }

    public List<SmartVehicleTaskInfo> getSmartVehicleTaskInfoList() {
        return smartVehicleTaskInfoList;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setCurTaskId(String curTaskId) {
        this.curTaskId = curTaskId;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setPoiDisplay(String poiDisplay) {
        this.poiDisplay = poiDisplay;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public void setSmartPathConfigurationInfo(SmartPathConfigurationInfo smartPathConfigurationInfo) {
        this.smartPathConfigurationInfo = smartPathConfigurationInfo;
    }

    public void setSmartStartTime(String smartStartTime) {
        this.smartStartTime = smartStartTime;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and accepts null.
     */
    public void setSmartVehicleInfoList(List<SmartVehicleInfo> smartVehicleInfoList) {
        this.smartVehicleInfoList = smartVehicleInfoList;
    }

    public void setSmartVehicleTaskInfoList(List<SmartVehicleTaskInfo> smartVehicleTaskInfoList) {
        this.smartVehicleTaskInfoList = smartVehicleTaskInfoList;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setTestFlag(boolean testFlag) {
        this.testFlag = testFlag;
    }

    /**
     * A non-static inner class with no members; creating one directly needs an enclosing
     * PathPlanPm instance, as in outer.new SmartPathConfigurationInfo().
     */
    public class SmartPathConfigurationInfo {

    }

    /**
     * Static, so it can be created without a PathPlanPm; every field is a String except the speed.
     */
    public static class SmartVehicleInfo {

        private String vehicleNo;
        private String vehicleArea;
        private String vehicleType;
        private String vehiclePosition;
        private String vehicleDirection;
        private String vehicleLoadState;
        private String vehicleState;
        private String vehicleLane;
        private String scopeCoordinate;
        private String vehicleDrivingState;
        /**
         * A boxed Double that stays null until set; unboxing a null from getVehicleSpeed into a
         * double throws NullPointerException.
         */
        private Double vehicleSpeed;
        private String locationID;

        public String getLocationID() {
            return locationID;
        }

        public String getScopeCoordinate() {
            return scopeCoordinate;
        }

        public String getVehicleArea() {
            return vehicleArea;
        }

        public String getVehicleDirection() {
            return vehicleDirection;
        }

        public String getVehicleDrivingState() {
            return vehicleDrivingState;
        }

        public String getVehicleLane() {
            return vehicleLane;
        }

        public String getVehicleLoadState() {
            return vehicleLoadState;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehiclePosition() {
            return vehiclePosition;
        }

        public Double getVehicleSpeed() {
            return vehicleSpeed;
        }

        public String getVehicleState() {
            return vehicleState;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setLocationID(String locationID) {
            this.locationID = locationID;
        }

        public void setScopeCoordinate(String scopeCoordinate) {
            this.scopeCoordinate = scopeCoordinate;
        }

        public void setVehicleArea(String vehicleArea) {
            this.vehicleArea = vehicleArea;
        }

        public void setVehicleDirection(String vehicleDirection) {
            this.vehicleDirection = vehicleDirection;
        }

        public void setVehicleDrivingState(String vehicleDrivingState) {
            this.vehicleDrivingState = vehicleDrivingState;
        }

        public void setVehicleLane(String vehicleLane) {
            this.vehicleLane = vehicleLane;
        }

        public void setVehicleLoadState(String vehicleLoadState) {
            this.vehicleLoadState = vehicleLoadState;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehiclePosition(String vehiclePosition) {
            this.vehiclePosition = vehiclePosition;
        }

        public void setVehicleSpeed(Double vehicleSpeed) {
            this.vehicleSpeed = vehicleSpeed;
        }

        public void setVehicleState(String vehicleState) {
            this.vehicleState = vehicleState;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }

    /**
     * Static, like SmartVehicleInfo; id is its only primitive field, and every other field is a
     * String or a list.
     */
    public static class SmartVehicleTaskInfo {

        private long id;
        private String taskTime;
        private String portTitle;
        private String truckNo;
        private String driveName;
        private String remark;
        private String truckLicense;
        private String weightUp;
        private String gateNo;
        private String laneNo;
        private String drivePhone;
        private String customMsg;
        /**
         * The setter stores the given list reference, so later changes to the caller's list are
         * visible through getTaskList.
         */
        private List<ReceiptInfo.TaskInfo> taskList;



        public String getCustomMsg() {
            return customMsg;
        }

        public String getDriveName() {
            return driveName;
        }

        public String getDrivePhone() {
            return drivePhone;
        }

        public String getGateNo() {
            return gateNo;
        }

        /**
         * Returns 0 for a task whose id was never set, which cannot be told apart from a real id
         * of 0.
         */
        public long getId() {
            return id;
        }

        public String getLaneNo() {
            return laneNo;
        }

        public String getPortTitle() {
            return portTitle;
        }

        public String getRemark() {
            return remark;
        }

        public List<ReceiptInfo.TaskInfo> getTaskList() {
            return taskList;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public String getTruckLicense() {
            return truckLicense;
        }

        public String getTruckNo() {
            return truckNo;
        }

        public String getWeightUp() {
            return weightUp;
        }

        public void setCustomMsg(String customMsg) {
            this.customMsg = customMsg;
        }

        public void setDriveName(String driveName) {
            this.driveName = driveName;
        }

        public void setDrivePhone(String drivePhone) {
            this.drivePhone = drivePhone;
        }

        public void setGateNo(String gateNo) {
            this.gateNo = gateNo;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLaneNo(String laneNo) {
            this.laneNo = laneNo;
        }

        public void setPortTitle(String portTitle) {
            this.portTitle = portTitle;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTaskList(List<ReceiptInfo.TaskInfo> taskList) {
            this.taskList = taskList;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public void setTruckLicense(String truckLicense) {
            this.truckLicense = truckLicense;
        }

        public void setTruckNo(String truckNo) {
            this.truckNo = truckNo;
        }

        public void setWeightUp(String weightUp) {
            this.weightUp = weightUp;
        }
    }

}
