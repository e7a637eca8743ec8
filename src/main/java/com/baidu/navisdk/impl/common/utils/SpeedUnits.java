/*
 * Holds a shared speed converter, reachable as SpeedUnits.converter.
 */
package com.baidu.navisdk.impl.common.utils;

public interface SpeedUnits {
    public static final SpeedConverter converter = SpeedConverter.INSTANCE;

    public static final class SpeedConverter {
        public static final SpeedConverter INSTANCE = new SpeedConverter();

        private SpeedConverter() {
        }

        public final double toKmPerHour(double metresPerSecond) {
            // One m/s is 3.6 km/h, so 10 m/s gives 36 km/h.
            return metresPerSecond * 3.6d;
        }
    }
}
