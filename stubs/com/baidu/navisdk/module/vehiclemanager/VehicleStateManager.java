// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.vehiclemanager.VehicleStateManager (not served):
// the vehicle being navigated (1 car, 2 motorbike, 3 truck, 4 new energy); the host sets it with the route plan.
package com.baidu.navisdk.module.vehiclemanager;

public class VehicleStateManager {
    private static final VehicleStateManager INSTANCE = new VehicleStateManager();
    private volatile int vehicleType = 1;

    public static VehicleStateManager getInstance() {
        return INSTANCE;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    /** The vehicle being navigated, under the name the green-wave service reads it. */
    public int getVehicleState() {
        return vehicleType;
    }
}
