/*
 * Holds one transform's anchor point plus animatable position, scale, rotation and opacity.
 */
package unnamed;

public class AnimatableTransform {
  public AnimatablePoint anchor;
  public AnimatableProperty position;
  public AnimatableProperty scale;
  public AnimatableProperty rotation;
  public AnimatableProperty opacity;
}
