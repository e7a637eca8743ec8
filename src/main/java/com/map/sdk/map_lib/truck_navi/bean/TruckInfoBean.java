/*
 * Groups a truck's plate and its weights, axle data, dimensions and oil cost with the plate type,
 * truck type, emission standard and power type taken from the Baidu navigation SDK's
 * VehicleConstant enums, as a simple mutable holder. Every field is public and also has a getter
 * and setter. There is only the default constructor, so a new instance starts with null references
 * and zeros until its fields are set.
 */
package com.map.sdk.map_lib.truck_navi.bean;

import com.baidu.navisdk.adapter.struct.VehicleConstant;

// 卡车信息

public class TruckInfoBean {
    // 车牌号

    public String truckPlate;
    // 车牌类型

    public VehicleConstant.PlateType plateType;
    // 卡车类型

    public VehicleConstant.TruckType truckType;
    // 车辆载重

    public int loadWeight;
    // 轴数

    public int axlesNum;
    // 轴重

    public int axlesWeight;
    // 排放标准

    public VehicleConstant.EmissionStandard emissionStandard;
    // 油费

    public String oilCost;
    // 动力类型

    public VehicleConstant.PowerType powerType;
    // 卡车总重

    public int truckWeight;
    // 长

    public int truckLength;
    // 宽

    public int truckWidth;
    // 高

    public int truckHeight;

    /**
     * Each accessor pair below only reads or writes its public field, so direct field access and
     * the setters are interchangeable.
     */
    public int getAxlesNum() {
        return axlesNum;
    }

    public int getAxlesWeight() {
        return axlesWeight;
    }

    public VehicleConstant.EmissionStandard getEmissionStandard() {
        return emissionStandard;
    }

    /**
     * loadWeight, like the other int fields, stays 0 when never set, so callers cannot tell an
     * unset value from a real zero here.
     */
    public int getLoadWeight() {
        return loadWeight;
    }

    /**
     * Oil cost is kept as a String rather than a number, so no numeric parsing or validation
     * happens in this class.
     */
    public String getOilCost() {
        return oilCost;
    }

    public VehicleConstant.PlateType getPlateType() {
        return plateType;
    }

    public VehicleConstant.PowerType getPowerType() {
        return powerType;
    }

    public int getTruckHeight() {
        return truckHeight;
    }

    public int getTruckLength() {
        return truckLength;
    }

    public String getTruckPlate() {
        return truckPlate;
    }

    public VehicleConstant.TruckType getTruckType() {
        return truckType;
    }

    public int getTruckWeight() {
        return truckWeight;
    }

    public int getTruckWidth() {
        return truckWidth;
    }

    public void setAxlesNum(int axlesNum) {
        this.axlesNum = axlesNum;
    }

    public void setAxlesWeight(int axlesWeight) {
        this.axlesWeight = axlesWeight;
    }

    public void setEmissionStandard(VehicleConstant.EmissionStandard emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public void setLoadWeight(int loadWeight) {
        this.loadWeight = loadWeight;
    }

    public void setOilCost(String oilCost) {
        this.oilCost = oilCost;
    }

    public void setPlateType(VehicleConstant.PlateType plateType) {
        this.plateType = plateType;
    }

    public void setPowerType(VehicleConstant.PowerType powerType) {
        this.powerType = powerType;
    }

    public void setTruckHeight(int truckHeight) {
        this.truckHeight = truckHeight;
    }

    public void setTruckLength(int truckLength) {
        this.truckLength = truckLength;
    }

    /**
     * The plate is stored as given, without any format check.
     */
    public void setTruckPlate(String truckPlate) {
        this.truckPlate = truckPlate;
    }

    public void setTruckType(VehicleConstant.TruckType truckType) {
        this.truckType = truckType;
    }

    public void setTruckWeight(int truckWeight) {
        this.truckWeight = truckWeight;
    }

    public void setTruckWidth(int truckWidth) {
        this.truckWidth = truckWidth;
    }
}
