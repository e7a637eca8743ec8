// Stand-in for the Baidu navigation SDK's
// com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkCallbacks (not served): the indoor-park view's
// callbacks (a floor tapped).
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

public final class IndoorParkCallbacks {
    private IndoorParkCallbacks() {
    }

    public interface FloorClickListener {
        void onFloorClick(String floorId);
    }
}
