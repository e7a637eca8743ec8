/*
 * Exposes a width-by-height window of a row-major greyscale buffer whose rows are dataWidth bytes
 * long, starting at column left and row top. Rows are read straight from the shared buffer,
 * getMatrix packs the window into a dense array, and the thumbnail methods sample every second
 * pixel of every second row into opaque grey ARGB ints. The buffer reference is stored as given,
 * so the optional row reversal in the constructor changes it for every other holder too.
 */
package unnamed;

/**
 * Luminance source over a cropped region of a greyscale byte buffer. When requested, each
 * row of the cropped region is reversed in place in the underlying buffer.
 */
public final class CroppedLuminanceSource extends LuminanceSource {

    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight,
                                  int left, int top, int width, int height, boolean applyRotation) {
        super(width, height);
        // Only the right and bottom edges are checked; e.g. dataWidth 640, left 600, width 50
        // fails because 650 > 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (applyRotation) {
            rotateInPlace(width, height);
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, save the copy and give them the
        // original data.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        // Index of the window's top-left pixel; e.g. top 10, left 4, dataWidth 640 gives 6404.
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a single copy.
        if (width == dataWidth) {
            // Full-width window rows sit back to back in the buffer, so one copy of width * height
            // bytes is enough.
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller-supplied row is reused only when it is long enough, which avoids an allocation
        // for each scanned row.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    public int[] getThumbnailPixels() {
        int sampleWidth = getWidth() / 2;
        int sampleHeight = getHeight() / 2;
        int[] result = new int[sampleWidth * sampleHeight];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;

        for (int y = 0; y < sampleHeight; y++) {
            int outputOffset = y * sampleWidth;
            for (int x = 0; x < sampleWidth; x++) {
                int grey = yuv[inputOffset + x * 2] & 0xff;
                // Multiplying by 0x00010101 repeats the grey byte into red, green and blue, and
                // 0xFF000000 sets full alpha; grey 0x80 gives 0xFF808080.
                result[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            // Advances two source rows per thumbnail row, matching the x * 2 column stride.
            inputOffset += dataWidth * 2;
        }
        return result;
    }

    public int getThumbnailWidth() {
        return getWidth() / 2;
    }

    public int getThumbnailHeight() {
        return getHeight() / 2;
    }

    public final void rotateInPlace(int width, int height) {
        byte[] yuv = data;
        int firstVisible = top * dataWidth + left;
        for (int sourceTop = 0; sourceTop < height; sourceTop++, firstVisible += dataWidth) {
            // Swaps pairs from both ends toward the middle; for an odd width the centre byte stays
            // where it is.
            int mid = firstVisible + width / 2;
            for (int i = firstVisible, source = firstVisible + width - 1; i < mid; i++, source--) {
                byte temporary = yuv[i];
                yuv[i] = yuv[source];
                yuv[source] = temporary;
            }
        }
    }
}
