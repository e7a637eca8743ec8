// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.safety.interfaces.EscortPanelListener (not
// served): what the escort settings panel tells of the user's choice.
package com.baidu.navisdk.pronavi.ui.safety.interfaces;

public interface EscortPanelListener {
    void onClickClose();

    void onCancelLane(int lane);

    void onSelectedLane(int lane);

    void onClickStopEscort();
}
