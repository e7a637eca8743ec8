// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.VehicleConstant (not served): the truck
// kinds TruckInfoBean carries.
package com.baidu.navisdk.adapter.struct;

public class VehicleConstant {
    public enum PlateType { BLUE, YELLOW, BLACK, WHITE, GREEN, YELLOW_GREEN }

    public enum TruckType { MINI, LIGHT, MEDIUM, HEAVY }

    public enum EmissionStandard { I, II, III, IV, V, VI, S }

    public enum PowerType { OIL, ELECTRIC, HYBRID }
}
