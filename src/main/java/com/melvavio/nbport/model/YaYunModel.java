package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One escort (押运员) of hazardous cargo found by name: id, ID-card number and name.
 */
public class YaYunModel implements Serializable {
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
