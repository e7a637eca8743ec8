/*
 * Writes bytes offset to offset + length - 1 of a value as 8-bit groups, with 5-bit-marked length
 * prefixes.
 */
package unnamed;

public final class SegmentWriter extends BitPatternBase {

    public final short offset;

    // Value byte长度
    public final short length;

    public SegmentWriter(BitPatternBase parent, int offset, int length) {
        super(parent);
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override
    public void write(BinaryBitmap bits, byte[] value) {
        for (int i = 0; i < length; i++) {
            // 在第0和第31字节前写入长度前缀
            if (i == 0 || (i == 31 && length <= 62)) {
                bits.appendBits(31, 5);
                if (length > 62) {
                    bits.appendBits(length - 31, 16);
                } else if (i == 0) {
                    bits.appendBits(Math.min(length, 31), 5);
                } else {
                    bits.appendBits(length - 31, 5);
                }
            }
            bits.appendBits(value[offset + i], 8);
        }
    }

    @Override
    public String toString() {
        return '<' + String.valueOf(offset) + "::" + (offset + length - 1) + '>';
    }
}
