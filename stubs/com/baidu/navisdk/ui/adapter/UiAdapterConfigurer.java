// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.UiAdapterConfigurer (not served): keeps the
// UI adapter's view of the screen (orientation and size in dp) in step with the activity's configuration.
package com.baidu.navisdk.ui.adapter;

import android.app.Activity;
import android.content.res.Configuration;

public class UiAdapterConfigurer {
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private int screenWidthDp;
    private int screenHeightDp;

    public void onConfigurationChanged(Activity activity, Configuration config) {
        if (config == null) return;
        orientation = config.orientation;
        screenWidthDp = config.screenWidthDp;
        screenHeightDp = config.screenHeightDp;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isLandscape() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getScreenWidthDp() {
        return screenWidthDp;
    }

    public int getScreenHeightDp() {
        return screenHeightDp;
    }
}
