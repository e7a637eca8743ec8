/*
 * Holds one record of twenty text properties as a plain serializable bean. Each setter stores its
 * argument unchanged and the matching getter returns it, with no parsing, validation or defaults,
 * so every field reads null until it is set.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written by Java serialization; every field is a
 * String, which is serializable itself, so no custom write logic is needed.
 */
public class YWWareHouseBean implements Serializable {
    private String areaId;
    /**
     * rows and columns are strings, so numeric use needs conversion: Integer.parseInt("3") yields
     * 3, while parsing null throws NumberFormatException.
     */
    private String columns;
    /**
     * Fields named as numbers, such as confirmNumber, leftNumber, platformNumber and
     * releaseNumber, are kept as text, so callers must parse them before any arithmetic and handle
     * null or non-numeric values themselves.
     */
    private String confirmNumber;
    /**
     * Timestamps are held as raw strings in whatever format they were supplied in; nothing here
     * parses or compares them.
     */
    private String createTime;
    private String createUser;
    private String deptId;
    /**
     * enable and status are free text too; the bean accepts any value and leaves its meaning to
     * callers.
     */
    private String enable;
    private String greenLight;
    private String id;
    private String leftNumber;
    private String locationCode;
    private String locationName;
    private String name;
    private String platformNumber;
    private String releaseNumber;
    private String rows;
    private String sort;
    private String status;
    private String updateTime;
    private String updateUser;

    public String getAreaId() {
        return areaId;
    }

    public String getColumns() {
        return columns;
    }

    public String getConfirmNumber() {
        return confirmNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getEnable() {
        return enable;
    }

    public String getGreenLight() {
        return greenLight;
    }

    public String getId() {
        return id;
    }

    public String getLeftNumber() {
        return leftNumber;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getPlatformNumber() {
        return platformNumber;
    }

    public String getReleaseNumber() {
        return releaseNumber;
    }

    public String getRows() {
        return rows;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    /**
     * Setters do no copying or checks; passing null simply clears the property.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public void setConfirmNumber(String confirmNumber) {
        this.confirmNumber = confirmNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setGreenLight(String greenLight) {
        this.greenLight = greenLight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeftNumber(String leftNumber) {
        this.leftNumber = leftNumber;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformNumber(String platformNumber) {
        this.platformNumber = platformNumber;
    }

    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
