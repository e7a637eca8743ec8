// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.safety.views.EscortSettingPanel (not
// served): the escort settings panel (lane choice) with the guidance state it opened in.
package com.baidu.navisdk.pronavi.ui.safety.views;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.safety.interfaces.EscortPanelListener;

public class EscortSettingPanel {
    private final UiContext context;
    private final EscortPanelListener listener;
    private final int stateData;
    private final Object state;

    public EscortSettingPanel(UiContext context, EscortPanelListener listener, int stateData, Object state) {
        this.context = context;
        this.listener = listener;
        this.stateData = stateData;
        this.state = state;
    }

    public EscortPanelListener getListener() {
        return listener;
    }
}
