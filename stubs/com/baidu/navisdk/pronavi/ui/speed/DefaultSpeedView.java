// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.DefaultSpeedView (not served): the
// default 2D speed view, built on the BaseSpeedView stand-in.
package com.baidu.navisdk.pronavi.ui.speed;

import android.util.AttributeSet;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public abstract class DefaultSpeedView extends BaseSpeedView {
    public DefaultSpeedView(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext, attrs, defStyleAttr);
    }
}
