// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.car.ui.RGCarUiFrame (not served): the car's
// guidance screen, the default guidance frame (RGDefaultBaseUiFrame) with its panels.
package com.baidu.navisdk.pronavi.car.ui;

import android.view.View;

import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame;
import com.baidu.navisdk.pronavi.car.RGCarComponent;

public class RGCarUiFrame extends RGDefaultBaseUiFrame<RGCarComponent> {
    public RGCarUiFrame(RGCarComponent context, View view) {
        super(context, view);
    }
}
