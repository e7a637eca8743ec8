// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.component.RGSimpleGuidePanelComponent
// (not served): the simple-guide (minimal) panel; it has no view of its own here, so showing it shows nothing.
package com.baidu.navisdk.pronavi.ui.guidepanel.component;

import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.panel.GuidePanelComponent;

public class RGSimpleGuidePanelComponent<C extends UiContext> extends RGUiModuleGroup<C> implements GuidePanelComponent {
    private boolean shown;

    public RGSimpleGuidePanelComponent(C context) {
        super(context);
    }

    @Override
    public String getComponentName() {
        return "RGSimpleGuidePanelComponent";
    }

    @Override
    public void showGuidePanel(boolean notAnim) {
        shown = true;
    }

    @Override
    public void hideGuidePanel(boolean notAnim) {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
