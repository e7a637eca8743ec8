/*
 * Mutable holder of connection settings: ranges, offsets, a level, a size pair stored as shorts
 * and two limits, each with a getter and setter. Sizes are clamped into the Limits bounds on write
 * and widened back to int through ShortUtils on read.
 */
package unnamed;

public class ConnectionParams {
    public int rangeMax = 0xFFFF;
    public int rangeMin = 0xFFFF;
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Default level; getLevelValue below returns a constant 3 and does not read this field.
     */
    public byte level = 99;
    public short minSize = 0;
    public short maxSize = 32767;
    public int limitA = Integer.MAX_VALUE;
    public int limitB = Integer.MAX_VALUE;

    public ConnectionParams() {}

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getLevel() {
        return level;
    }

    public byte getLevelValue() {
        return 3;
    }

    public void setMinSize(int size) {
        if (size > Limits.MAX) {
            size = Limits.MAX;
        }
        if (size < Limits.MIN) {
            size = Limits.MIN;
        }
        // The clamped value is narrowed to a short here, and getMinSize reads it back through
        // ShortUtils.toUnsignedInt rather than returning the raw short.
        this.minSize = (short) size;
    }

    public int getMinSize() {
        return ShortUtils.toUnsignedInt(minSize);
    }

    public void setMaxSize(int size) {
        if (size > Limits.MAX) {
            size = Limits.MAX;
        }
        if (size < Limits.MIN) {
            size = Limits.MIN;
        }
        this.maxSize = (short) size;
    }

    public int getMaxSize() {
        return ShortUtils.toUnsignedInt(maxSize);
    }

    public void setRangeMin(int rangeMin) {
        this.rangeMin = rangeMin;
    }

    public int getRangeMin() {
        return rangeMin;
    }

    public void setRangeMax(int rangeMax) {
        this.rangeMax = rangeMax;
    }

    public int getRangeMax() {
        return rangeMax;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getLimitA() {
        return limitA;
    }

    public void setLimitA(int limitA) {
        this.limitA = limitA;
    }

    public int getLimitB() {
        return limitB;
    }

    public void setLimitB(int limitB) {
        this.limitB = limitB;
    }
}
