// Stand-in for the Baidu navigation map engine's com.baidu.nplatform.comapi.map.MapConstants (not served): how the
// map moves to a new status.
package com.baidu.nplatform.comapi.map;

public final class MapConstants {
    private MapConstants() {
    }

    public enum AnimationType {
        eAnimationNone, eAnimationArc
    }
}
