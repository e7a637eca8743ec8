/*
 * Holds a detected layer number, its codewords and two corner points that share one y coordinate.
 * Equality and hashing use only the layer, so two results with different codewords or corners
 * count as equal when their layers match.
 */
package unnamed;

public final class DetectionResult {

  public final int layer;
  public final ResultPoint[] corners;
  public final int[] codewords;

  /**
   * The codewords array is stored as given; s1 and s2 become the x values of the two corners at
   * height y.
   */
  public DetectionResult(int layer, int[] codewords, int s1, int s2, int y) {
    this.layer = layer;
    this.codewords = codewords;
    this.corners = new ResultPoint[] {
        new ResultPoint(s1, (float) y),
        new ResultPoint(s2, (float) y),
    };
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DetectionResult)) {
      return false;
    }
    DetectionResult other = (DetectionResult) o;
    // Compares layers only; corners and codewords are ignored.
    return this.layer == other.layer;
  }

  public ResultPoint[] getCorners() {
    return corners;
  }

  public int[] getCodewords() {
    return codewords;
  }

  public int getLayer() {
    return layer;
  }

  @Override
  public int hashCode() {
    return layer;
  }

}
