// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.newguide.subviews.guides.TunnelGuideView (not
// served): puts the tunnel panel into the guidance screen's container and shows or hides it.
package com.baidu.navisdk.module.newguide.subviews.guides;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TunnelGuideView {
    private final View panel;
    private final ViewGroup container;

    public TunnelGuideView(Activity activity, View panel, ViewGroup container) {
        this.panel = panel;
        this.container = container;
    }

    public void show() {
        if (panel == null) return;
        if (panel.getParent() == null && container != null) container.addView(panel);
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (panel != null) panel.setVisibility(View.GONE);
    }
}
