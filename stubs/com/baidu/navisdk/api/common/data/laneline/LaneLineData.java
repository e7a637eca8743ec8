// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.laneline.LaneLineData (not served):
// the lane guidance the engine sends for the next junction: whether it is valid and shown, and the lanes
// (one entry each: its arrow, and whether it is a recommended lane).
package com.baidu.navisdk.api.common.data.laneline;

import java.util.ArrayList;
import java.util.List;

public class LaneLineData {
    private boolean valid;
    private boolean shown;
    private final List<Lane> lanes = new ArrayList<>();

    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
    public boolean isShown() { return shown; }
    public void setShown(boolean shown) { this.shown = shown; }
    public void setShow(boolean show) { this.shown = show; }
    public List<Lane> getLanes() { return lanes; }

    private boolean visible = true;
    private boolean laneInfoHidden;

    /** Whether the lane view may show (the guidance screen hides it at times). */
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isDataValid() { return valid; }
    public int getLaneCount() { return lanes.size(); }
    public boolean isLaneInfoHidden() { return laneInfoHidden; }
    public void setLaneInfoHidden(boolean hidden) { this.laneInfoHidden = hidden; }

    public static class Lane {
        public final String arrow;
        public final boolean recommended;

        public Lane(String arrow, boolean recommended) {
            this.arrow = arrow;
            this.recommended = recommended;
        }

        @Override
        public String toString() {
            return (recommended ? "[" + arrow + "]" : arrow);
        }
    }
}
