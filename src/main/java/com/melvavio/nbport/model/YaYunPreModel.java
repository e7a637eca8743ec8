package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * The driver's default escort (押运员) as the booking queries return it.
 */
public class YaYunPreModel implements Serializable {
    private String id;
    private String idCardNo;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
