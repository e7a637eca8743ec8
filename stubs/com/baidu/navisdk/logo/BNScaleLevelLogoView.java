// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.logo.BNScaleLevelLogoView (not served): the map scale
// bar; shows the scale's unit text and keeps its status (1 a restriction selected, 2 the map moved), the map level
// and the screen state it is laid out for (iCar, orientation).
package com.baidu.navisdk.logo;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BNScaleLevelLogoView extends TextView {
    private int status;
    private int scaleLength;
    private int level;
    private boolean iCar;
    private int orientation;
    private ScaleLogoModel.ScaleLogoInfo scaleInfo;

    public BNScaleLevelLogoView(Context context) {
        super(context);
    }

    public BNScaleLevelLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        status = 0;
    }

    public Paint getScalePaint() {
        return getPaint();
    }

    public void updateScaleLogo(ScaleLogoModel.ScaleLogoInfo info) {
        if (info == null) return;
        scaleInfo = info;
        scaleLength = info.getScaleLenth();
        setText(info.getScaleUnit());
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setICar(boolean iCar) { this.iCar = iCar; }

    public boolean isICar() { return iCar; }

    public void setOrientation(int orientation) { this.orientation = orientation; }

    public int getOrientation() { return orientation; }

    public void setLevel(int level) { this.level = level; }

    public int getLevel() { return level; }

    public void setScaleInfo(ScaleLogoModel.ScaleLogoInfo info) {
        updateScaleLogo(info);
    }

    /** Shows the last scale info again (after a configuration change). */
    public void refresh() {
        if (scaleInfo != null) updateScaleLogo(scaleInfo);
    }
}
