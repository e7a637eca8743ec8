// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.carlogooffset.CarLogoOffsetService
// (not served): where the car logo may sit on the map: the screen less the two bucket columns.
package com.baidu.navisdk.pronavi.logic.service.carlogooffset;

import com.baidu.navisdk.framework.interfaces.BoundsTarget;

public class CarLogoOffsetService {
    private int width;
    private int height;
    private int orientation;

    public void updateRegion(int screenWidth, int screenHeight, BoundsTarget left, BoundsTarget right, int orientation) {
        this.width = screenWidth;
        this.height = screenHeight;
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
