// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.viewangle.NaviViewAngle (not served): how a
// guidance frame sets the map's view angle (by orientation and mode; update is the small-screen frame's form of
// setViewAngle) and the screen rectangle the map shows in.
package com.baidu.navisdk.pronavi.viewangle;

import android.os.Bundle;

public interface NaviViewAngle<C> {
    /** Sets the view angle (mode 1 the frame's own, else the default). */
    default void setViewAngle(int orientation, int mode, C uiContext, Bundle bundle) {
        update(orientation, mode, uiContext, bundle);
    }

    /** The same, in the form the small-screen frame uses (action 1 the frame's own angle). */
    default void update(int orientation, int actionType, C uiContext, Bundle bundle) {
    }

    void setMapShowScreenRect(int orientation, C uiContext);
}
