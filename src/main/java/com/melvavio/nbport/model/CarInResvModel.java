package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One vehicle (by VIN) of a commercial-vehicle port-in booking, as the in-reservation list returns it; checked is
 * the screen's own selection flag.
 */
public class CarInResvModel implements Serializable {
    private String id;
    private String bookingSeqNumber;
    private String vinNo;
    private String brand;
    private String model;
    private Boolean bookedFlag;
    private String warehouse;
    private String wharf;
    private String shopCompanyName;
    private String shopUser;
    private String suitcaseDate;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookingSeqNumber() {
        return bookingSeqNumber;
    }

    public void setBookingSeqNumber(String bookingSeqNumber) {
        this.bookingSeqNumber = bookingSeqNumber;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Boolean getBookedFlag() {
        return bookedFlag;
    }

    public void setBookedFlag(Boolean bookedFlag) {
        this.bookedFlag = bookedFlag;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getWharf() {
        return wharf;
    }

    public void setWharf(String wharf) {
        this.wharf = wharf;
    }

    public String getShopCompanyName() {
        return shopCompanyName;
    }

    public void setShopCompanyName(String shopCompanyName) {
        this.shopCompanyName = shopCompanyName;
    }

    public String getShopUser() {
        return shopUser;
    }

    public void setShopUser(String shopUser) {
        this.shopUser = shopUser;
    }

    public String getSuitcaseDate() {
        return suitcaseDate;
    }

    public void setSuitcaseDate(String suitcaseDate) {
        this.suitcaseDate = suitcaseDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
