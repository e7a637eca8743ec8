/*
 * Holds the keyframes of an animatable value, built either from one constant value or from a given
 * list, and reports whether it carries any real animation.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AnimatableValues<V, O> implements AnimatableValue2<V, O> {
    public final List<Keyframe<V>> values;

    public AnimatableValues(V obj) {
        // A single value becomes a one-element immutable list holding one keyframe.
        this(Collections.singletonList(new Keyframe<>(obj)));
    }

    public AnimatableValues(List<Keyframe<V>> list) {
        // The list reference is kept as given, so later changes by the caller show through
        // getValues.
        this.values = list;
    }

    @Override
    public List<Keyframe<V>> getValues() {
        return this.values;
    }

    @Override
    public boolean isEffectivelyEmpty() {
        // An empty list, or exactly one static keyframe, counts as empty; two static keyframes do
        // not.
        return this.values.isEmpty() || (this.values.size() == 1 && this.values.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.values.isEmpty()) {
            sb.append("values=");
            // An empty list yields an empty string, not "values=[]".
            sb.append(Arrays.toString(this.values.toArray()));
        }
        return sb.toString();
    }
}
