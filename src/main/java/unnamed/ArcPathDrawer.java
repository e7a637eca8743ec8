/*
 * Appends an arc and then a line to the point at currentAngle on a circle whose radius is radius
 * times progress.
 */
package unnamed;

public class ArcPathDrawer extends ShapeDrawer {

    public float lastAngle = -1.0f;

    @Override
    public void drawShape(PathBuilder pathBuilder, float currentAngle, float radius, float progress) {
        float sweepAngle = 180.0f - currentAngle;
        pathBuilder.arcTo(0.0f, progress * radius, 180.0f, sweepAngle);

        float endX = (float) (Math.sin(Math.toRadians(currentAngle)) * progress * radius);
        // sin(90 - angle) equals cos(angle); at 30 degrees with a scaled radius of 10, the line
        // ends at (5, 8.66).
        float endY = (float) (Math.sin(Math.toRadians(90.0f - currentAngle)) * progress * radius);
        pathBuilder.lineTo(endX, endY);
    }
}
