/*
 * Measures every rectangle as the same stored float, and two instances are equal when their sizes
 * compare equal with ==.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** Uses a fixed size regardless of the given bounds. */
public final class FixedCornerSize implements RectMeasurer {

  public final float size;

  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FixedCornerSize)) {
      return false;
    }
    FixedCornerSize other = (FixedCornerSize) o;
    return size == other.size;
  }

  @Override
  public int hashCode() {
    // Boxes the float into a one-element array, so the hash is 31 plus Float.hashCode(size).
    return Arrays.hashCode(new Object[] {size});
  }

  @Override
  public float measureRect(RectF rectF) {
    return size;
  }

  public float getSize() {
    return size;
  }
}
