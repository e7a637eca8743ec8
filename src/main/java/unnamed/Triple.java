/*
 * Holds the first three BagPoint entries of an array as final fields with getters; the array needs
 * at least three elements.
 */
package unnamed;

public final class Triple {
  public final BagPoint first;
  public final BagPoint second;
  public final BagPoint third;

  public Triple(BagPoint[] bagPoints) {
    first = bagPoints[0];
    second = bagPoints[1];
    third = bagPoints[2];
  }

  public BagPoint getFirst() {
    return first;
  }

  public BagPoint getSecond() {
    return second;
  }

  public BagPoint getThird() {
    return third;
  }
}
