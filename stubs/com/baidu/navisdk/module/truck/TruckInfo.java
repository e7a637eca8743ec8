// Stand-in for the Baidu navigation SDK's truck profile (com.baidu.navisdk.module.truck.TruckInfo): the
// vehicle fields sent with truck requests; 0 / empty means "not set".
package com.baidu.navisdk.module.truck;

public class TruckInfo {
    public int truckType;
    public int axleNumber;
    public double weight;
    public double length;
    public double width;
    public double height;
    public double load;
    public int powerType;
    public int emission;
    public int plateColor;
    public double axleWeight;
    public String oilCost;
}
