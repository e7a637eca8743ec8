/*
 * Appends a fixed value with a set bit count to a BitArray, and links to a previous pattern
 * through the base class.
 */
package unnamed;

public final class BitPattern extends BitPatternBase {
    public final short length;
    public final short value;

    public BitPattern(BitPatternBase previous, int value, int bitCount) {
        super(previous);
        // The short casts keep only the low 16 bits of value and bitCount.
        this.value = (short) value;
        this.length = (short) bitCount;
    }

    @Override
    public void appendBits(BitArray bitArray, byte[] text) {
        bitArray.appendBits(this.value, this.length);
    }

    @Override
    public String toString() {
        short value = this.value;
        short bitCount = this.length;
        // Masking to bitCount bits, setting the bit just above them and then dropping that leading
        // 1 pads the output to exactly bitCount digits: value 5 with count 4 gives 10101, which
        // becomes <0101>.
        return '<' + Integer.toBinaryString((((1 << bitCount) - 1) & value) | (1 << bitCount) | (1 << this.length)).substring(1) + '>';
    }
}
