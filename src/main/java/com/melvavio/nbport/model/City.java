package com.melvavio.nbport.model;

/**
 * 省份（开户行所在地）：行政区划代码与名称
 */
public class City {
    private String areaCode;
    private String name;

    public City(String areaCode, String name) {
        this.areaCode = areaCode;
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }
}
