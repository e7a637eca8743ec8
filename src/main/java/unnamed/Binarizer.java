/*
 * Abstract base that keeps one LuminanceSource and passes width, height and source access through
 * to it, while subclasses supply the black-pixel rows and matrix and build copies over other
 * sources.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class Binarizer {
    public final LuminanceSource source;

    public Binarizer(LuminanceSource source) {
        this.source = source;
    }

    public abstract Binarizer createBinarizer(LuminanceSource source);

    public abstract BitMatrix getBlackMatrix() throws NotFoundException;

    public abstract BitArray getBlackRow(int y, BitArray row) throws NotFoundException;

    public final int getWidth() {
        return this.source.getWidth();
    }

    public final LuminanceSource getLuminanceSource() {
        return this.source;
    }

    public final int getHeight() {
        return this.source.getHeight();
    }
}
