/*
 * Holds a single compile-time integer constant named shapeLayoutId.
 */
package unnamed;

public final class ShapeLayoutIds {

    public static final int shapeLayoutId = 2131366239;
}
