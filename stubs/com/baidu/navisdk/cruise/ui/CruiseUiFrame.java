// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.ui.CruiseUiFrame (not in the first commit): the
// UI frame of a cruise page over its root view; the subclass makes the root module group (createModuleRoot), which
// inflates the page's layout into the root view when the frame is attached.
package com.baidu.navisdk.cruise.ui;

import android.view.View;

import com.baidu.navisdk.uiframe.ModularUiFrame;

public abstract class CruiseUiFrame<C extends CruiseUiContext> extends ModularUiFrame {
    private final C uiContext;

    public CruiseUiFrame(String name, C context, View rootView) {
        super(name, context, rootView, null);
        this.uiContext = context;
    }

    /** This frame (the groups it makes are built on it). */
    public CruiseUiFrame<C> getFrame() {
        return this;
    }

    public C getUiContext() {
        return uiContext;
    }

    /** Whether the page is laid out across (landscape). */
    public boolean isHorizontal() {
        return uiContext.isLandscape();
    }
}
