// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo (not served): what
// one route plan asked for (its entry and vehicle type) and how it ended.
package com.baidu.navisdk.comapi.routeplan.v2;

public class RoutePlanInfo {
    private int entry;
    private int vehicleType;
    private int resultCode;

    public int getEntry() { return entry; }
    public void setEntry(int entry) { this.entry = entry; }
    public int getVehicleType() { return vehicleType; }
    public void setVehicleType(int vehicleType) { this.vehicleType = vehicleType; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
