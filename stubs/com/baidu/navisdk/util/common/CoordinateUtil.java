// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.CoordinateUtil (not served): longitude and
// latitude to the map's Mercator metres (spherical Mercator here), as MCx_D / MCy_D.
package com.baidu.navisdk.util.common;

import android.os.Bundle;

public final class CoordinateUtil {
    private static final double HALF = 20037508.34;

    private CoordinateUtil() {
    }

    public static Bundle llToMc(double longitude, double latitude) {
        Bundle b = new Bundle();
        b.putDouble("MCx_D", longitude * HALF / 180.0);
        b.putDouble("MCy_D", Math.log(Math.tan((90.0 + latitude) * Math.PI / 360.0)) / (Math.PI / 180.0) * HALF / 180.0);
        return b;
    }
}
