/*
 * Stores a width-by-height grid of bytes as one array per row, addressed as (x, y) with y picking
 * the row, and prints it as text with two characters per cell and one line per row.
 */
package unnamed;

public final class ByteMatrix {

  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Rows come first, so cells[y] is one row of width bytes; a negative size throws
    // NegativeArraySizeException.
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public byte get(int x, int y) {
    return cells[y][x];
  }

  /**
   * Returns the live array, so writes through it change this matrix.
   */
  public byte[][] getArray() {
    return cells;
  }

  public void set(int x,  int y,  int value) {
    // Only the low 8 bits of the int are kept: 300 is stored as 44.
    cells[y][x] = (byte) value;
  }

  public void set(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  public void clear(byte value) {
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        cells[y][x] = value;
      }
    }
  }

  @Override
  public String toString() {

    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        switch (cells[y][x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          // Any value other than 0 or 1, such as -1, prints as two spaces so the columns stay
          // aligned.
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
