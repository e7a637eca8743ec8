// Stand-in for the Baidu map app's com.baidu.baidumaps.common.util.AppPermissRequestDialog (not served): asks the user
// to turn on the location service; here it opens the system location settings.
package com.baidu.baidumaps.common.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class AppPermissRequestDialog {
    private AppPermissRequestDialog() { }

    public static void confirmLocationServiceDialog(Context context, Object listener) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
