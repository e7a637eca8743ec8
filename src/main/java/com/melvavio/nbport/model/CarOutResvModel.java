package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One vehicle (by VIN) of a commercial-vehicle port-out booking, as the out-reservation list returns it.
 */
public class CarOutResvModel implements Serializable {
    private String vinNo;
    private String brand;
    private String model;
    private String warehouse;
    private String wharf;
    private String shopCompanyName;
    private String shopUser;
    private String suitcaseDate;
    private String licenseNo;
    private String driverTel;
    private String applyType;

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

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
}
