package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One commercial-vehicle reservation in the in/out history. applyType A or B is the reservation mode;
 * status 200 is a booking that can still be cancelled; suitcaseDate is epoch milliseconds.
 */
public class CarResvHistoryModel implements Serializable {
    private String id;
    private String bookingNo;
    private String bookingSeqNumber;
    private String applyType;
    private String status;
    private String statusName;
    private String warehouse;
    private String suitcaseDate;
    private String suitcaseTime;
    private String suitcaseTimeValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getBookingSeqNumber() {
        return bookingSeqNumber;
    }

    public void setBookingSeqNumber(String bookingSeqNumber) {
        this.bookingSeqNumber = bookingSeqNumber;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getSuitcaseDate() {
        return suitcaseDate;
    }

    public void setSuitcaseDate(String suitcaseDate) {
        this.suitcaseDate = suitcaseDate;
    }

    public String getSuitcaseTime() {
        return suitcaseTime;
    }

    public void setSuitcaseTime(String suitcaseTime) {
        this.suitcaseTime = suitcaseTime;
    }

    public String getSuitcaseTimeValue() {
        return suitcaseTimeValue;
    }

    public void setSuitcaseTimeValue(String suitcaseTimeValue) {
        this.suitcaseTimeValue = suitcaseTimeValue;
    }
}
