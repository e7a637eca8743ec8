// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.RGSubviewDialog (not
// served): the guidance screen's dialog; Listener is told of its buttons and its life.
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

public class RGSubviewDialog {
    public interface Listener {
        void onClickCommit(boolean isVoiceCommit);

        void onShowDefault();

        void onClickRight(boolean isVoiceClick);

        void onClickCenter();

        void onDestroyView();

        void onAutoHide();
    }
}
