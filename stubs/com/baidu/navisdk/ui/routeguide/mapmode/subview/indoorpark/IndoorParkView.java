// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkView
// (not served): the indoor-park bar at the bottom of the guidance screen and its states.
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import java.util.List;

public interface IndoorParkView {
    void showNormal(String title, String mainText);

    void showRouteTips(boolean show, List<String> tips);

    void setFloorClickListener(IndoorParkCallbacks.FloorClickListener listener);

    void showParkState();

    void showArrived(String title, String mainText);

    void showRouteStart(String title, String mainText);

    void showStallAddress(String address);

    void release();

    void dismiss();
}
