// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.TruckAvoidanceModel (not served):
// whether the engine has a truck restriction ahead to remind of (height, width, weight limit or no entry).
package com.baidu.navisdk.module.pronavi.model;

public class TruckAvoidanceModel {
    private static final TruckAvoidanceModel INSTANCE = new TruckAvoidanceModel();
    private volatile boolean remainder;

    public static TruckAvoidanceModel getInstance() {
        return INSTANCE;
    }

    public boolean hasTruckAvoidanceRemainder() {
        return remainder;
    }

    public void setTruckAvoidanceRemainder(boolean remainder) {
        this.remainder = remainder;
    }
}
