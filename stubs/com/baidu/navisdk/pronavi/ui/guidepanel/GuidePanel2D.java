// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.GuidePanel2D (not served): the 2D
// guide panel as its component drives it (the next manoeuvre, the lane line under it, its alpha).
package com.baidu.navisdk.pronavi.ui.guidepanel;

import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel;

public interface GuidePanel2D {
    void updateGuideModel(RouteGuideModel model);

    void setLaneLineVisible(Boolean visible);

    void setAlpha(float alpha);
}
