// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.logic.location.LocationLogic (not served): a(context)
// whether the system location service is on (through android.location.LocationManager).
package com.baidu.navisdk.util.logic.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationLogic {
    private LocationLogic() { }

    public static boolean a(Context context) {
        if (context == null) return false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }
}
