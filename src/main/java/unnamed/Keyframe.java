/*
 * Holds one animation segment: a start and end value over a frame range, with optional
 * interpolators. It maps that range onto the 0 to 1 progress of its composition. Progress bounds
 * and the int and float forms of the values are computed on first request and cached in public
 * fields marked by sentinel values. A keyframe built from a single value has no composition and
 * spans the whole 0 to 1 range.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    /**
     * Every constructor leaves both control points null.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
    public final CompositionLogger composition;
    public final T startValue;
    /**
     * Unlike startValue these are not final, so the end value and end frame can be changed after
     * construction.
     */
    public T endValue;
    public final Interpolator startInterpolator;
    public final Interpolator endInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks a progress that has not been computed
     * yet.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    /**
     * Single-interpolator form: the end and y interpolators stay null.
     */
    public Keyframe(CompositionLogger composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = interpolator;
        this.endInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Separate end and y interpolators, with no start interpolator.
     */
    public Keyframe(CompositionLogger composition, T startValue, T endValue,
                    Interpolator endInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = null;
        this.endInterpolator = endInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(CompositionLogger composition, T startValue, T endValue,
                    Interpolator startInterpolator, Interpolator endInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = startInterpolator;
        this.endInterpolator = endInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe with the same start and end value and no composition, so its progress runs
     * from 0 to 1 and isStatic is true.
     */
    public Keyframe(final T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.startInterpolator = null;
        this.endInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so the end progress belongs to the next keyframe. Example: in a
        // 100-frame composition starting at frame 0, a keyframe from frame 20 to 50 covers 0.2 up
        // to but not including 0.5.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Offset from the composition start divided by its length: frame 20 in a 100-frame
            // composition starting at 0 gives 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }

        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // A null endFrame runs the keyframe to the end of the composition.
            if (endFrame == null) {
                this.endProgress = 1f;
            } else {
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                // Start progress plus the segment's share of the duration: 0.2 + (50 - 20) / 100 =
                // 0.5.
                this.endProgress = getStartProgress() + durationProgress;
            }
        }
        return this.endProgress;
    }

    public boolean isStatic() {
        // True when no interpolator is set, as with the single-value constructor.
        return startInterpolator == null && endInterpolator == null && yInterpolator == null;
    }

    // -3.9876458E06F and 784923401 mark a cached value that has not been read yet.
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            // The cast throws ClassCastException when the value is not an Integer, and unboxing a
            // null throws NullPointerException.
            startValueInt = (Integer) startValue;
        }

        return startValueInt;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }

        return endValueInt;
    }

    /**
     * Returns the keyframe start value assuming it's a float. This will crash if it's not.
     */
    public float getStartValueFloat() {
        if (startValueFloat == -3.9876458E06F) {
            startValueFloat = (Float) startValue;
        }

        return startValueFloat;

    }

    /**
     * Returns the keyframe end value assuming it's a float. This will crash if it's not.
     */
    public float getEndValueFloat() {
        if (endValueFloat == -3.9876458E06F) {
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    @Override
    public String toString() {
        // Only the start interpolator is printed.
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame + ", interpolator=" + startInterpolator + '}';
    }
}
