/*
 * Easing curve made of two rational pieces that meet at controlPoint2, with both parameters parsed
 * from a text expression. value maps progress 0 to 0, controlPoint2 to controlPoint2 and 1 to 1.
 * derivative returns the exact slope of value, so valueOut gives the curve and valueIn its slope.
 */
package unnamed;

public class BezierEasing extends BaseCurve {

    public double controlPoint1;

    public double controlPoint2;

    public final double derivative(double progress) {
        if (progress < controlPoint2) {
            return ((controlPoint1 * controlPoint2) * controlPoint2) / (((controlPoint2 - progress) * controlPoint1 + progress) * (controlPoint1 * (controlPoint2 - progress) + progress));
        } else {
            return ((controlPoint2 - 1.0d) * controlPoint1 * (controlPoint2 - 1.0d)) / ((-controlPoint1 * (controlPoint2 - progress) - progress + 1.0d) * (-controlPoint1 * (controlPoint2 - progress) - progress + 1.0d));
        }
    }

    /**
     * With controlPoint1 = 1 both branches reduce to progress itself, e.g. controlPoint2 = 0.5 and
     * progress 0.25 give 0.125 / 0.5 = 0.25.
     */
    public final double value(double progress) {
        if (progress < controlPoint2) {
            return (controlPoint2 * progress) / ((controlPoint1 * (controlPoint2 - progress)) + progress);
        } else {
            return 1.0d + (1.0d - controlPoint2) * (progress - 1.0d) / (((1.0d - progress) - controlPoint1 * (controlPoint2 - progress)));
        }
    }

    public BezierEasing(String expression) {
        this.expression = expression;
        int openParen = expression.indexOf('(');
        // Only the first two comma-separated numbers after '(' are read, e.g. "f(0.5, 0.3, 1)"
        // gives 0.5 and 0.3; without a second comma, indexOf returns -1 and substring throws.
        int firstComma = expression.indexOf(',', openParen);
        String firstValue = expression.substring(openParen + 1, firstComma).trim();
        controlPoint1 = Double.parseDouble(firstValue);
        int secondComma = expression.indexOf(',', firstComma + 1);
        String secondValue = expression.substring(firstComma + 1, secondComma).trim();
        controlPoint2 = Double.parseDouble(secondValue);
    }

    @Override
    public double valueOut(double progress) {
        return value(progress);
    }

    @Override
    public double valueIn(double progress) {
        return derivative(progress);
    }
}
