/*
 * Immutable description of a rectangle shape: its name, animated position, corner radius, and
 * hidden and reversed flags. createContent turns it into a RectangleShapeContent bound to the
 * given context and layer, passing this shape along.
 */
package unnamed;

import android.graphics.PointF;

public class RectangleShape implements ContentFactory {
    public final String name;
    public final AnimatableValue2<PointF, PointF> position;
    public final AnimatableProperty cornerRadius;
    public final boolean hidden;
    public final boolean reversed;

    public String getName() {
        return this.name;
    }

    public RectangleShape(String name, AnimatableValue2<PointF, PointF> position, AnimatableProperty cornerRadius, boolean hidden, boolean reversed) {
        this.name = name;
        this.position = position;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    public AnimatableValue2<PointF, PointF> getPosition() {
        return this.position;
    }

    public AnimatableProperty getCornerRadius() {
        return this.cornerRadius;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public TreeNode createContent(LottieContext lottieContext, com.airbnb.lottie.model.layer.a layer) {
        // Each call builds a new content object, and the shape itself is shared by all of them.
        return new RectangleShapeContent(lottieContext, layer, this);
    }
}
