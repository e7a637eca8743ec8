// Stand-in for the Baidu navigation SDK's
// com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkListener (not served): told when the
// indoor-park bar is tapped.
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

public interface IndoorParkListener {
    void onClick();
}
