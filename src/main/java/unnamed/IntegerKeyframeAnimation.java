/*
 * Produces integer values for a keyframe animation. getCurrentValue and the getValue override both
 * go through evaluateValue. That method first lets an installed valueCallback supply the value,
 * and otherwise passes the clamped progress and both ends to MathUtils.evaluate.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {

    public int evaluateValue(Keyframe<Integer> keyframe, float progress) {
        // Both ends are required; a keyframe missing either throws instead of falling back.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int start = keyframe.startValue;
        int end = keyframe.endValue;

        if (valueCallback != null) {
            Integer value = valueCallback.interpolate(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    start,
                    end,
                    progress,
                    getLinearKeyframeProgress(),
                    getOverallProgress()
            );
            // A null from the callback means no override, so the default path runs.
            if (value != null) {
                return value;
            }
        }

        // Progress outside 0 to 1 is clamped, so 1.5 is evaluated as 1 and -0.2 as 0.
        return MathUtils.evaluate(
                FloatUtils.clamp(progress, 0f, 1f),
                start,
                end
        );
    }

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Returns the current interpolated value.
     */
    public int getCurrentValue() {
        return evaluateValue(getCurrentKeyframe(), getInterpolatedKeyframeProgress());
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return evaluateValue(keyframe, keyframeProgress);
    }
}
