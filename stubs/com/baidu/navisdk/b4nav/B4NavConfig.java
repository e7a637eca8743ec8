// Stand-in for the Baidu navigation SDK's pre-navigation page configuration (com.baidu.navisdk.b4nav, obfuscated
// members): s() the vehicle type (1 car, 2 motorbike, 3 truck), r() the sub vehicle type, i() the page's context,
// I() where the page was opened from.
package com.baidu.navisdk.b4nav;

import android.content.Context;

public class B4NavConfig {
    private final Context context;
    private int vehicleType = 1;
    private int subVehicleType;
    private int source;

    public B4NavConfig(Context context) {
        this.context = context;
    }

    public int s() { return vehicleType; }

    public int r() { return subVehicleType; }

    public Context i() { return context; }

    public int I() { return source; }

    public void setVehicleType(int vehicleType, int subVehicleType) {
        this.vehicleType = vehicleType;
        this.subVehicleType = subVehicleType;
    }

    public void setSource(int source) { this.source = source; }
}
