package com.map.sdk.map_lib.model.http.base;

/**
 * Holds wait information for a truck: gantry, terminal, bay and block names, a pending task count
 * and a wait time. The fields are public and snake_case, and camelCase accessors wrap them, so a
 * value can be read or written either way.
 */
public class ToLocationTips {
    public String gantry_name;
    public String terminal_name;
    public String truck_no;
    public String wait_bay;
    /**
     * Named with a capital W, unlike the other fields; getWaitBlock and setWaitBlock are its
     * accessors.
     */
    public String Wait_block;
    /**
     * Primitive fields read as 0 until set, so zero cannot be told apart from a missing value.
     */
    public int wait_task_num;
    public long wait_time_second;

    public String getGantryName() {
        return gantry_name;
    }

    public String getTerminalName() {
        return terminal_name;
    }

    public String getTruckNo() {
        return truck_no;
    }

    public String getWaitBay() {
        return wait_bay;
    }

    public String getWaitBlock() {
        return Wait_block;
    }

    public int getWaitTaskNum() {
        return wait_task_num;
    }

    public long getWaitTimeSecond() {
        return wait_time_second;
    }

    public void setGantryName(String gantry_name) {
        this.gantry_name = gantry_name;
    }

    public void setTerminalName(String terminal_name) {
        this.terminal_name = terminal_name;
    }

    public void setTruckNo(String truck_no) {
        this.truck_no = truck_no;
    }

    public void setWaitBay(String wait_bay) {
        this.wait_bay = wait_bay;
    }

    public void setWaitBlock(String waitBlock) {
        Wait_block = waitBlock;
    }

    public void setWaitTaskNum(int wait_task_num) {
        this.wait_task_num = wait_task_num;
    }

    public void setWaitTimeSecond(long wait_time_second) {
        this.wait_time_second = wait_time_second;
    }
}
