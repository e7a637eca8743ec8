/*
 * drawShapeInRect measures the rectangle with the RectMeasurer and passes the result, with the
 * spec, radius and offsetX, to drawShape.
 */
package unnamed;

import android.graphics.RectF;

public class ShapeDrawer {

    public void drawShape(PathBuilder shapeSpec, float cx, float cy, float radius) {
        throw null;
    }

    public void drawShapeInRect(PathBuilder shapeSpec, float radius, float offsetX, RectF rect,
                                RectMeasurer measurer) {
        drawShape(shapeSpec, radius, offsetX, measurer.measureRect(rect));
    }
}
