// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.func.calcroute.CalcRouteFunc (not served): a(act,
// endName) says whether a car plan must be stopped (to show another page first); nothing stops it here.
package com.baidu.navisdk.b4nav.func.calcroute;

import android.app.Activity;

public final class CalcRouteFunc {
    private CalcRouteFunc() { }

    public static boolean a(Activity activity, String endName) {
        return false;
    }
}
