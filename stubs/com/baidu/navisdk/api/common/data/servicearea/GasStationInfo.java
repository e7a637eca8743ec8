// Stand-in for the Baidu navigation SDK's gas-station facts (com.baidu.navisdk.api.common.data.servicearea.
// GasStationInfo): station status, brand, label and fuel type codes.
package com.baidu.navisdk.api.common.data.servicearea;

public class GasStationInfo {
    private final int stationStatus;
    private final int brand;
    private final int label;
    private final int gasType;

    public GasStationInfo(int stationStatus, int brand, int label, int gasType) {
        this.stationStatus = stationStatus;
        this.brand = brand;
        this.label = label;
        this.gasType = gasType;
    }

    public int getStationStatus() { return stationStatus; }
    public int getBrand() { return brand; }
    public int getLabel() { return label; }
    public int getGasType() { return gasType; }
}
