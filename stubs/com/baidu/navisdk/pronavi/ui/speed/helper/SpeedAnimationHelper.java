// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper (not
// served): pulses the inner view of a speed view (scale up and back).
package com.baidu.navisdk.pronavi.ui.speed.helper;

import android.view.View;

public class SpeedAnimationHelper implements AnimationHelper {
    protected final View owner;
    protected final View innerView;

    public SpeedAnimationHelper(View owner, View innerView) {
        this.owner = owner;
        this.innerView = innerView;
    }

    @Override
    public void startAnimation() {
        if (innerView == null) return;
        innerView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                .withEndAction(() -> innerView.animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
    }

    @Override
    public void cancelAnimation() {
        if (innerView == null) return;
        innerView.animate().cancel();
        innerView.setScaleX(1f);
        innerView.setScaleY(1f);
    }
}
