package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One vehicle of a reservation's detail: VIN, brand, model and parking location.
 */
public class CarResvHistoryDetailModel implements Serializable {
    private String vinNo;
    private String brand;
    private String model;
    private String location;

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
