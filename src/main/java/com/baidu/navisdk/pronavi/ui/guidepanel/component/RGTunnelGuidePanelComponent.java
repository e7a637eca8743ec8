/*
 * Tunnel guide panel component that builds its TunnelPanel view lazily and finds its container in
 * the supplied layout. It stays hidden while the EnlargeRoadmap module is active.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.base.RGBaseTunnelGuidePanelComponent;
import com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.TunnelPanel;

import java.util.Objects;

public final class RGTunnelGuidePanelComponent<C extends UiContext> extends RGBaseTunnelGuidePanelComponent<C> {

    public RGTunnelGuidePanelComponent(C context) {
        super(context);
    }

    @Override
    public String getComponentName() {
        return "RGTunnelGuidePanelComponent";
    }

    /**
     * Showing is suppressed while the EnlargeRoadmap module is present, so this panel never
     * appears alongside it.
     */
    @Override
    public void showView() {
        if (!mContext.hasAnyModule(new String[]{"EnlargeRoadmap"})) {
            super.showView();
        }
    }

    @Override
    public View createView(int type, View convertView) {
        // The TunnelPanel is created only once and the same instance is returned on later calls.
        if (getTunnelPanel() == null) {
            UiContext ctx = mContext;
            setTunnelPanel(new TunnelPanel(ctx, null, 0, 6, null));
        }
        return getTunnelPanel();
    }

    @Override
    public ViewGroup findContainerView(int type, View layout) {
        // A null layout clears the stored container to null. Otherwise the container is looked up
        // by its id.
        tunnelContainer = layout == null ? null : (ViewGroup) layout
                .findViewById(R.id.bnav_rg_guide_panel_tunnel_container);
        return tunnelContainer;
    }

    @Override
    public void onModuleEnter(String fromModule, String toModule, Bundle bundle) {
        super.onModuleEnter(fromModule, toModule, bundle);
        if (Objects.equals(toModule, "EnlargeRoadmap")) {
            hideView();
        }
    }

    @Override
    public void onModuleExit(String fromModule, String toModule, Bundle bundle) {
        super.onModuleExit(fromModule, toModule, bundle);
        // On leaving EnlargeRoadmap, the view is shown again only if isShown() reports true.
        if (Objects.equals(fromModule, "EnlargeRoadmap")) {
            if (isShown()) {
                showView();
            }
        }
    }
}
