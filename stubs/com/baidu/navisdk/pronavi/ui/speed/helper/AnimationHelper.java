// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.helper.AnimationHelper (not served):
// animates a speed view when its value changes.
package com.baidu.navisdk.pronavi.ui.speed.helper;

public interface AnimationHelper {
    void startAnimation();

    void cancelAnimation();
}
