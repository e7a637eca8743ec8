/*
 * Lets an implementer accept a ShapeAppearanceModel through a single setter.
 */
package unnamed;

public interface ShapeAware {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
