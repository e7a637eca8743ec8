// Stand-in for the Baidu navigation SDK's motorbike profile provider (com.baidu.navisdk.framework.interfaces.
// impl.MotorInfoProvider): holds the plate type and engine displacement.
package com.baidu.navisdk.framework.interfaces.impl;

public final class MotorInfoProvider {
    private static final MotorInfoProvider INSTANCE = new MotorInfoProvider();
    private volatile int plateType;
    private volatile String displacement = "";

    private MotorInfoProvider() { }

    public static MotorInfoProvider getInstance() {
        return INSTANCE;
    }

    public int getPlateType() {
        return plateType;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void set(int plateType, String displacement) {
        this.plateType = plateType;
        this.displacement = displacement == null ? "" : displacement;
    }
}
