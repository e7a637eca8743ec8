/*
 * Builds a 300 ms linear fade that raises a view's alpha from the configured start value to fully
 * opaque, returned as a one-element animator array.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class AlphaFadeAnimation implements AnimationFactory {
    public final float startAlpha;

    public static final Companion Companion = new Companion();

    public AlphaFadeAnimation(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // The end value is fixed at 1, so a startAlpha of 0.4 rises evenly to 1 over the 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return new Animator[]{animator};
    }


    public static final class Companion {
        public Companion() {
        }
    }
}
