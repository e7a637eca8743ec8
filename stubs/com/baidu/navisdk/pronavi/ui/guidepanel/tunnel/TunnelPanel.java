// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.TunnelPanel (not served):
// the tunnel panel of the car guidance screen, made from the page's UiContext.
package com.baidu.navisdk.pronavi.ui.guidepanel.tunnel;

import android.util.AttributeSet;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class TunnelPanel extends com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.base.TunnelPanel {
    public TunnelPanel(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext.getContext(), attrs, defStyleAttr);
    }

    /** The Kotlin default-argument form: bit 2 leaves attrs out, bit 4 the style. */
    public TunnelPanel(UiContext uiContext, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        this(uiContext, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
