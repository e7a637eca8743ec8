// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.component.panel.GuidePanelComponent
// (not served): a guidance panel as the panel group sees it (show, hide, its height).
package com.baidu.navisdk.pronavi.ui.guidepanel.component.panel;

public interface GuidePanelComponent {
    void showGuidePanel(boolean notAnim);

    void hideGuidePanel(boolean notAnim);

    int getHeight();
}
