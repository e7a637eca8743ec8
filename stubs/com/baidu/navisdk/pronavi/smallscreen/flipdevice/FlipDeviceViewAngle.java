// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.flipdevice.FlipDeviceViewAngle (not
// served): the map's view angle on a foldable's outer screen; the stand-in map keeps no screen rectangle.
package com.baidu.navisdk.pronavi.smallscreen.flipdevice;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.viewangle.NaviViewAngle;

public class FlipDeviceViewAngle implements NaviViewAngle<UiContext> {
    @Override
    public void setMapShowScreenRect(int orientation, UiContext uiContext) {
    }
}
