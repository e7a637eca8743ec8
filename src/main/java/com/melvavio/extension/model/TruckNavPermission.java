package com.melvavio.extension.model;

import java.io.Serializable;

/**
 * A guest vehicle's permission to navigate inside one wharf (truck_nav_permission_list): the plate,
 * the driver's mobile, the wharf code and the period "yyyy-MM-dd HH:mm:ss" it is valid in.
 */
public class TruckNavPermission implements Serializable {
    private Long id;
    private String title;
    private String wharfCode;
    private String plateNo;
    private String mobile;
    private String validStart;
    private String validEnd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWharfCode() {
        return wharfCode;
    }

    public void setWharfCode(String wharfCode) {
        this.wharfCode = wharfCode;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }
}
