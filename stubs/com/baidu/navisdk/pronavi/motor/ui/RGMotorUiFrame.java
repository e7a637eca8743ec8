// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.motor.ui.RGMotorUiFrame (not served): the
// motorbike's guidance screen, the default guidance frame (RGDefaultBaseUiFrame) with its panels.
package com.baidu.navisdk.pronavi.motor.ui;

import android.view.View;

import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame;
import com.baidu.navisdk.pronavi.motor.MotorUiContext;

public class RGMotorUiFrame extends RGDefaultBaseUiFrame<MotorUiContext> {
    public RGMotorUiFrame(MotorUiContext context, View view) {
        super(context, view);
    }
}
