// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewSizeProvider (not
// served): sizes of the guidance screen's parts as laid out; the top part's height is what the host last set.
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

public class SubviewSizeProvider {
    private static final SubviewSizeProvider INSTANCE = new SubviewSizeProvider();
    private volatile int topHeight;

    public static SubviewSizeProvider getInstance() {
        return INSTANCE;
    }

    public int getTopHeight() {
        return topHeight;
    }

    public void setTopHeight(int height) {
        topHeight = height;
    }
}
