// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.flipdevice.RGSmallScreenCarUiFrame
// (not served): the car's guidance frame on a foldable's small outer screen; initSmallScreen builds it.
package com.baidu.navisdk.pronavi.smallscreen.flipdevice;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiContext;
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame;

public class RGSmallScreenCarUiFrame extends RGUiFrame<SmallScreenUiContext> {
    private final Bundle bundle;

    public RGSmallScreenCarUiFrame(SmallScreenUiContext context, View view, Bundle bundle) {
        super("RGSmallScreenUi", context, view, false);
        this.bundle = bundle;
    }

    public void initSmallScreen() {
        initFrame();
    }

    public Bundle getBundle() {
        return bundle;
    }
}
