/*
 * Holds one value for keyframe interpolation: interpolate writes its arguments into state through
 * set and passes the result to getValue, which here ignores it and returns value, so results stay
 * constant unless a subclass overrides getValue.
 */
package unnamed;

public class KeyframeValue<T>
{
    public KeyframeAnimation<?, ?> mapper;
    public final FrameInfo<T> state;
    public T value;
    
    public KeyframeValue(final T value) {
        state = new FrameInfo<T>();
        this.value = value;
    }
    
    public final T interpolate(final float startFrame, final float endFrame, final T startValue, final T endValue, final float linearProgress, final float easedProgress, final float overallProgress) {
        return this.getValue(this.state.set(startFrame, endFrame, startValue, endValue, linearProgress, easedProgress, overallProgress));
    }
    
    public T getValue(final FrameInfo<T> frameInfo) {
        return this.value;
    }
    
    public final void setMapper(final KeyframeAnimation<?, ?> mapper) {
        this.mapper = mapper;
    }
}
