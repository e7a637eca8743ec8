// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedItem (not
// served): the current-speed button of the dashboard bucket, and the style it is drawn in.
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed;

public class SpeedItem {
    public enum SpeedStyle {
        COMMON, I_HIGH_SPEED
    }

    private SpeedStyle style = SpeedStyle.COMMON;

    public SpeedStyle getStyle() {
        return style;
    }

    public void setStyle(SpeedStyle style) {
        this.style = style;
    }
}
