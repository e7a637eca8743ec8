package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * A TypeEvaluator for the Rect type. This evaluator will optionally
 * take in a Rect for reuse. If a Rect is not reused, then a new Rect will be returned. If you do
 * pass in a reusable Rect, be careful if you expect to animate from a rect to another or from
 * an animated rect to something else.
 */
public class RectEvaluator implements TypeEvaluator<Rect> {

    public Rect reusableRect;

    public RectEvaluator(Rect reuseRect) {
        reusableRect = reuseRect;
    }

    public RectEvaluator() {
        reusableRect = null;
    }

    /**
     * Each edge moves linearly and is truncated toward zero. A left edge going from 0 to 10 at
     * fraction 0.55 gives 5.
     */
    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        // With a reusable rect, every frame returns the same instance, overwritten in place.
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            reusableRect.set(left, top, right, bottom);
            return reusableRect;
        }
    }
}
