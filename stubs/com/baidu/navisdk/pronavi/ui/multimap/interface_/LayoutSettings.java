// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.multimap.interface_.LayoutSettings (not
// served): the sizes that lay out the split (multi-map) guidance screen, in portrait and landscape.
package com.baidu.navisdk.pronavi.ui.multimap.interface_;

public interface LayoutSettings {
    int getBottomHeight(boolean portrait);
    int getBackgroundResId(boolean portrait);
    int getPanelHeight(boolean portrait);
    int getCurrentBottomHeight();
    int getLandBarHeight();
    int getPanelPadding();
    int getLandBackgroundValue();
    int getLandMapWidthValue();
    int getLandPanelWidthValue();
    int getTopOffset(boolean portrait);
}
