/*
 * Copies matrix columns between TransportNodes cell by cell with get and set, over the shorter
 * height.
 */
package unnamed;

public class MatrixUtils {
    public static void copyColumn(TransportNode src, int fromCol, TransportNode dst, int toCol) {
        // Rows beyond the shorter of the two heights are skipped, so mismatched heights neither
        // overflow nor fill.
        int h = Math.min(src.getHeight(), dst.getHeight());
        for (int i = 0; i < h; i++) {
            dst.set(toCol, i, src.get(fromCol, i));
        }
    }

    public static void copyColumns(TransportNode src, int fromCol, TransportNode dst, int toCol, int n) {
        for (int i = 0; i < n; i++) {
            copyColumn(src, fromCol + i, dst, toCol + i);
        }
    }
}
