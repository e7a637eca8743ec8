package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * A tablet is a device whose screen is at least "large".
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
