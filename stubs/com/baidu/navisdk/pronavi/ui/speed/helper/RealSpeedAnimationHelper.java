// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.helper.RealSpeedAnimationHelper (not
// served): the speed-view animation used by the dashboard's interval-speed views.
package com.baidu.navisdk.pronavi.ui.speed.helper;

import android.view.View;

public class RealSpeedAnimationHelper extends SpeedAnimationHelper {
    public RealSpeedAnimationHelper(View owner, View innerView) {
        super(owner, innerView);
    }
}
