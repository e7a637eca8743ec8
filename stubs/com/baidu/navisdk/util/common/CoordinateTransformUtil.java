// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.CoordinateTransformUtil (not served):
// longitude and latitude to the map's Mercator metres (MCx_D / MCy_D), as CoordinateUtil does it.
package com.baidu.navisdk.util.common;

import android.os.Bundle;

public final class CoordinateTransformUtil {
    private CoordinateTransformUtil() {
    }

    public static Bundle lngLatToMercator(double longitude, double latitude) {
        return CoordinateUtil.llToMc(longitude, latitude);
    }

    /** Longitude and latitude in 1e-6 degrees to Mercator metres (MCx_D / MCy_D). */
    public static Bundle e6ToMercator(int longitudeE6, int latitudeE6) {
        return lngLatToMercator(longitudeE6 / 1e6, latitudeE6 / 1e6);
    }
}
