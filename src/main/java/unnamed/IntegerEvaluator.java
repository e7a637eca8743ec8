package unnamed;

/**
 * This evaluator can be used to perform type interpolation between integer values.
 */
public class IntegerEvaluator implements Evaluator<Integer> {

    /**
     * This function returns the result of linearly interpolating the start and end integer values,
     * with <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation: <code>result = x0 + t * (x1 - x0)</code>,
     * where <code>x0</code> is <code>startValue</code>, <code>x1</code> is <code>endValue</code>,
     * and <code>t</code> is <code>fraction</code>.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start integer value
     * @param endValue   The end integer value
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Null values throw on unboxing. The result truncates toward zero: 0 to 10 at 0.25 gives
        // 2, and 0 to -10 gives -2. Fractions outside 0..1 extrapolate.
        int startInt = startValue;
        return (int)(startInt + fraction * (endValue - startInt));
    }

}
