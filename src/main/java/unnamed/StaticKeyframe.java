/*
 * An animation with no keyframes whose value comes from its value callback, given one fixed value
 * and the current progress; progress is stored as given and the maximum is 1.
 */
package unnamed;

import java.util.Collections;

public class StaticKeyframe<K, A> extends BaseAnimation<K, A> {

    public final ValueHolder<A> valueHolder = new ValueHolder<>();

    public final A staticValue;

    public StaticKeyframe(KeyframeValue<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframe(KeyframeValue<A> valueCallback, A staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setKeyframeValue(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void notifyListeners() {
        if (this.keyframeValue != null) {
            super.notifyListeners();
        }
    }

    @Override
    public float getMaxProgress() {
        return 1f;
    }

    @Override
    public A getValue() {
        // The fixed value is passed as both endpoints, with zero for the two frame arguments and
        // progress for the rest, so every keyframe request returns this same result.
        return keyframeValue.interpolate(0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
