// Stand-in for the Baidu navigation SDK's lane-line display of the guidance page: the UI sets one on the page's
// LogicContext; it keeps the lanes it was last told to show (none while hidden) and hands them to its view callback.
package com.baidu.navisdk.pronavi.impl;

import com.baidu.navisdk.api.common.data.laneline.RGLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaneLineDisplay {
    private volatile List<RGLineItem> shown = Collections.emptyList();

    public void updateLaneLine(List<RGLineItem> lanes) {
        shown = Collections.unmodifiableList(new ArrayList<>(lanes));
        onLanesChanged(shown);
    }

    public void hideLaneLine() {
        shown = Collections.emptyList();
        onLanesChanged(shown);
    }

    public List<RGLineItem> getShownLanes() {
        return shown;
    }

    /** For the view: the lanes to draw now (empty: hide). */
    protected void onLanesChanged(List<RGLineItem> lanes) {
    }
}
