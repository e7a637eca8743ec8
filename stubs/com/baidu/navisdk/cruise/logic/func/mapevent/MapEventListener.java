// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.func.mapevent.MapEventListener (not in the
// first commit): told of the cruise map's events (the stand-in map sends none); each hook does nothing by default.
package com.baidu.navisdk.cruise.logic.func.mapevent;

public interface MapEventListener {
    default void onMapClick() {
    }

    default void onMapMoved() {
    }
}
