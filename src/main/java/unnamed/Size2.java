/*
 * Mutable width and height pair with value equality; hashCode is width * 32713 + height, so 2 by 3
 * hashes to 65429 and prints as 2x3.
 */
package unnamed;

/**
 * 너비와 높이를 담는 크기 값.
 */
public final class Size2 {
  public int width;
  public int height;

  @Override
  public boolean equals(Object o) {
    if (o instanceof Size2) {
      Size2 size = (Size2) o;
      return width == size.width && height == size.height;
    }
    return false;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return width * 32713 + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
