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
}
