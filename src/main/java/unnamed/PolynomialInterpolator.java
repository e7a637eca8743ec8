/*
 * Parses a list of numbers in parentheses, fits a spline through them spaced evenly over 0 to 1,
 * and answers value and slope queries from it.
 */
package unnamed;

import java.util.Arrays;

public class PolynomialInterpolator extends BaseCurve {
	public SplineCurve spline;

	public PolynomialInterpolator(String str) {
		super();
		this.definition = str;
		// Half the text length bounds how many values fit; "(0,0.5,1)" has nine characters,
		// leaving room for 4, and the three parsed values are kept.
		double[] array = new double[(str.length() / 2)];
		int start = str.indexOf('(') + 1;
		int comma = str.indexOf(',', start);
		int count = 0;
		while (comma != -1) {
			array[count++] = Double.parseDouble(str.substring(start, comma).trim());
			start = comma + 1;
			comma = str.indexOf(',', start);
		}
		array[count] = Double.parseDouble(str.substring(start, str.indexOf(')', start)).trim());
		this.spline = buildSpline(Arrays.copyOf(array, count + 1));
	}

	public static SplineCurve buildSpline(double[] array) {
		// For m values the middle m slots hold the values at times 0 to 1, and the m-1 slots on
		// each side hold copies one unit earlier and one unit later; m=3 gives times -1, -0.5, 0,
		// 0.5, 1, 1.5, 2.
		int n = (array.length * 3) - 2;
		int i;
		double[][] points = new double[n][1];
		double[] time = new double[n];
		int len = array.length - 1;
		double gap = 1.0 / len;
		for (i = 0; i < array.length; i++) {
			double v = array[i];
			points[i + len][0] = v;
			time[i + len] = gap * i;
			if (i > 0) {
				points[i + len * 2][0] = v + 1.0;
				time[i + len * 2] = (gap * i) + 1.0;
				points[i - 1][0] = (v - 1.0) - gap;
				time[i - 1] = ((gap * i) + -1.0) - gap;
			}
		}
		SplineCurve s = new SplineCurve(time, points);
		// Prints the spline values at 0 and 1 to standard output on every build.
		System.out.println(" 0 " + s.getPos(0.0, 0));
		System.out.println(" 1 " + s.getPos(1.0, 0));
		return s;
	}

	@Override
	public double getValue(double time) {
		return this.spline.getPos(time, 0);
	}

	@Override
	public double getSlope(double time) {
		return this.spline.getSlope(time, 0);
	}
}
