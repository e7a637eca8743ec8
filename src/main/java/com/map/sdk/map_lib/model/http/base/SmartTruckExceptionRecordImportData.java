/*
 * Data holder for one exception record with a device number, exception code and description, and
 * state and identifier values. It keeps two time values in different forms: the exception date as
 * a LocalDateTime and the deal date as a boxed Long. Every field is an object type, so any of them
 * can be null until set.
 */
package com.map.sdk.map_lib.model.http.base;

import java.time.LocalDateTime;

public class SmartTruckExceptionRecordImportData {
    private LocalDateTime iteExceptionDate;
    private String iteDeviceNo;
    private String iteExceptionDesc;
    private String iteExceptionCode;
    /**
     * A Long, unlike the LocalDateTime above, so callers must convert between the two forms
     * themselves.
     */
    private Long iteDealDate;
    private Long iteOpinstridId;

    public Long getIteDealDate() {
        return iteDealDate;
    }

    public String getIteDeviceNo() {
        return iteDeviceNo;
    }

    public String getIteExceptionCode() {
        return iteExceptionCode;
    }

    public LocalDateTime getIteExceptionDate() {
        return iteExceptionDate;
    }

    public String getIteExceptionDesc() {
        return iteExceptionDesc;
    }

    public Long getIteOpinstridId() {
        return iteOpinstridId;
    }

    public Long getIteState() {
        return iteState;
    }

    public void setIteDealDate(Long iteDealDate) {
        this.iteDealDate = iteDealDate;
    }

    public void setIteDeviceNo(String iteDeviceNo) {
        this.iteDeviceNo = iteDeviceNo;
    }

    public void setIteExceptionCode(String iteExceptionCode) {
        this.iteExceptionCode = iteExceptionCode;
    }

    public void setIteExceptionDate(LocalDateTime iteExceptionDate) {
        this.iteExceptionDate = iteExceptionDate;
    }

    public void setIteExceptionDesc(String iteExceptionDesc) {
        this.iteExceptionDesc = iteExceptionDesc;
    }

    public void setIteOpinstridId(Long iteOpinstridId) {
        this.iteOpinstridId = iteOpinstridId;
    }

    public void setIteState(Long iteState) {
        this.iteState = iteState;
    }

    /**
     * Declared after the accessors that use it; Java lets methods refer to a field declared later
     * in the class.
     */
    private Long iteState;
}
