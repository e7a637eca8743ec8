/*
 * Plain holder of three Strings, name, picName and clpName, all set by the constructor and
 * replaceable through setters; it implements neither Serializable nor Parcelable.
 */
package com.melvavio.nbport.model;

public class OrderItem {
    private String name;
    private String picName;
    private String clpName;


    public OrderItem(String name, String picName, String clpName) {
        this.name = name;
        this.picName = picName;
        this.clpName = clpName;
    }

    public String getClpName() {
        return clpName;
    }

    public String getName() {
        return name;
    }

    public String getPicName() {
        return picName;
    }

    public void setClpName(String clpName) {
        this.clpName = clpName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
