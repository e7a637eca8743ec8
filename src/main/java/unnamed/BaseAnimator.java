/*
 * Abstract animator base holding a listener and two work arrays sized from the constructor, with
 * values twice as long as indices; subclasses supply the lifecycle methods.
 */
package unnamed;

import android.animation.Animator;

public abstract class BaseAnimator<T extends Animator> {
    public final float[] values;
    public final int[] indices;
    public AnimatorListener listener;

    public BaseAnimator(int size) {
        values = new float[size * 2];
        indices = new int[size];
    }

    public void setListener(AnimatorListener listener) {
        this.listener = listener;
    }

    public float fraction(int current, int total, int duration) {
        // Example: current 150, total 100, duration 200 gives 50 / 200 = 0.25; a zero duration
        // yields an infinite or NaN float.
        return (float)(current - total) / duration;
    }

     public abstract void setupLayer(LayerHost layerHost);

     public abstract void start();

     public abstract void end();
     public abstract void cancel();
     public abstract void pause();
     public abstract void resume();
}
