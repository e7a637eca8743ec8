// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.ParkTypeUtil (not served): the kinds of
// parking destination (1 parking lot, 2 reserved stall).
package com.baidu.navisdk.util.common;

public final class ParkTypeUtil {
    private ParkTypeUtil() {
    }

    public static boolean isParkingLot(int parkType) {
        return parkType == 1;
    }

    public static boolean isReservedStall(int parkType) {
        return parkType == 2;
    }
}
