// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.component.api.GuidePanelComponent
// (not served): a guidance panel (default, 3D, simple, tunnel...) that the panel group shows or hides; TYPE tells
// the panel kinds apart. It is also the panel group's GuidePanelComponent (component.panel).
package com.baidu.navisdk.pronavi.ui.guidepanel.component.api;

public interface GuidePanelComponent extends com.baidu.navisdk.pronavi.ui.guidepanel.component.panel.GuidePanelComponent {
    int TYPE_DEFAULT = 0;
    int TYPE_TUNNEL = 3;

    void showGuidePanel(boolean notAnim);

    void hideGuidePanel(boolean notAnim);

    int getComponentType();

    final class TYPE {
        private TYPE() {
        }

        /** The panel kind of a component, from its name. */
        public static int getType(GuidePanelComponent component) {
            return component.getClass().getSimpleName().contains("Tunnel") ? TYPE_TUNNEL : TYPE_DEFAULT;
        }
    }
}
