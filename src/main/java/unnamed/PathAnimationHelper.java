package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Builds a PropertyValuesHolder that animates a PointF property along a path.
 */
public class PathAnimationHelper {

    /**
     * With a null converter, the points along the path are passed straight to the PointF property.
     */
    public static PropertyValuesHolder createPathHolder(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofObject(property, null, path);
    }
}
