package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One bill of lading line of a pre-entry: bill number, packages, gross weight and measurement.
 */
public class BillInfoModel implements Serializable {
    private String blno;
    private String packagenum;
    private String grossweight;
    private String measurement;

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getPackagenum() {
        return packagenum;
    }

    public void setPackagenum(String packagenum) {
        this.packagenum = packagenum;
    }

    public String getGrossweight() {
        return grossweight;
    }

    public void setGrossweight(String grossweight) {
        this.grossweight = grossweight;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }
}
