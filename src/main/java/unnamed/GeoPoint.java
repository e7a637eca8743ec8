/*
 * Mutable point with two coordinates: the constructor stores values as given, while create passes
 * them through GeoUtil before storing.
 */
package unnamed;

public class GeoPoint {
  public double coordX;
  public double coordY;

  /**
   * Built through create, so it holds converted values; it is public, non-final and mutable, so
   * any caller can change the shared default.
   */
  public static GeoPoint DEFAULT = GeoPoint.create(40, 7);

  public GeoPoint(double coordX, double coordY) {
    this.coordX = coordX;
    this.coordY = coordY;
  }

  public static GeoPoint create(double x, double y) {
    // x goes through latToMeters and y through latToMercatorY, both with a second argument of 1.
    return new GeoPoint(GeoUtil.latToMeters(x, 1), GeoUtil.latToMercatorY(y, 1));
  }
}
