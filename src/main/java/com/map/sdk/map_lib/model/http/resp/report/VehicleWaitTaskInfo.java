/*
 * One waiting-task record (terminal, gantry, block, bay, container and wait figures) with every
 * field kept as a string, so no value is parsed, checked or converted here. toString prints all
 * ten fields, in an order that differs from the declarations.
 */
package com.map.sdk.map_lib.model.http.resp.report;

import java.io.Serializable;

public class VehicleWaitTaskInfo implements Serializable {
    private String containerId;
    /**
     * Stored as the raw string; no clock is read and no format is enforced.
     */
    private String curTime;
    private String gantryName;
    private String terminalName;
    private String truckNo;
    private String waitBay;
    private String waitBlock;
    /**
     * Count kept as text; callers that need a number must parse it and handle non-numeric input.
     */
    private String waitTaskNum;
    /**
     * Minutes and seconds are set separately; neither is derived from the other, so they may
     * disagree.
     */
    private String waitTimeMinutes;
    private String waitTimeSecond;

    public String getContainerId() {
        return containerId;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getGantryName() {
        return gantryName;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getWaitBay() {
        return waitBay;
    }

    public String getWaitBlock() {
        return waitBlock;
    }

    public String getWaitTaskNum() {
        return waitTaskNum;
    }

    public String getWaitTimeMinutes() {
        return waitTimeMinutes;
    }

    public String getWaitTimeSecond() {
        return waitTimeSecond;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setGantryName(String gantryName) {
        this.gantryName = gantryName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public void setWaitBay(String waitBay) {
        this.waitBay = waitBay;
    }

    public void setWaitBlock(String waitBlock) {
        this.waitBlock = waitBlock;
    }

    public void setWaitTaskNum(String waitTaskNum) {
        this.waitTaskNum = waitTaskNum;
    }

    public void setWaitTimeMinutes(String waitTimeMinutes) {
        this.waitTimeMinutes = waitTimeMinutes;
    }

    public void setWaitTimeSecond(String waitTimeSecond) {
        this.waitTimeSecond = waitTimeSecond;
    }

    @Override
    public String toString() {
        // Order is terminal, truck, gantry, bay, task count, seconds, minutes, block, container,
        // time; null fields print as null inside the quotes.
        return "VehicleWaitTaskInfo{" +
                "terminalName='" + terminalName + '\'' +
                ", truckNo='" + truckNo + '\'' +
                ", gantryName='" + gantryName + '\'' +
                ", waitBay='" + waitBay + '\'' +
                ", waitTaskNum='" + waitTaskNum + '\'' +
                ", waitTimeSecond='" + waitTimeSecond + '\'' +
                ", waitTimeMinutes='" + waitTimeMinutes + '\'' +
                ", waitBlock='" + waitBlock + '\'' +
                ", containerId='" + containerId + '\'' +
                ", curTime='" + curTime + '\'' +
                '}';
    }
}
