/*
 * Bundles four String parameters with plain accessors. Nothing is validated or defaulted, so each
 * getter returns null until its setter has run.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * 功能:计划车辆查询请求参数
 */

public class SeaIronModel implements Serializable{

    private String planNumber;			//工控机编号
    private String carResNo;		//车卡ID
    private String status;				//状态
    /**
     * Kept as text that the class never parses, so its format is set entirely by the caller.
     */
    private String createTime;			//计划箱下载时间

    public String getCarResNo() {
        return carResNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setCarResNo(String carResNo) {
        this.carResNo = carResNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
