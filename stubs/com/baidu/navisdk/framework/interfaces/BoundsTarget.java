// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.BoundsTarget (not served): a UI part
// whose views cover the map, so the map keeps its content out of their bounds.
package com.baidu.navisdk.framework.interfaces;

import android.view.View;

public interface BoundsTarget {
    /** The views that cover the map; null when none. */
    View[] getBoundsViews();
}
