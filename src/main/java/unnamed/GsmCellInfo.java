/*
 * Holds the fields of one cell record and always reports type 1. The two codes default to 65535,
 * signal to 99, and area, id and age to 0; the age is packed into a short and read back unsigned.
 */
package unnamed;

public class GsmCellInfo {

    public int mcc = 65535;
    public int mnc = 65535;
    public int lac = 0;
    public int cellId = 0;
    public byte signal = 99;
    public short cellAge = 0;

    public void setSignal(byte signal) {
        this.signal = signal;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return this.mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public int getMcc() {
        return this.mcc;
    }

    public int getLac() {
        return this.lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getCellId() {
        return this.cellId;
    }

    public byte getType() {
        return 1;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public byte getSignal() {
        return this.signal;
    }

    /**
     * The age is clamped to [0, 0xFFFF] before narrowing to short, so out-of-range
     * values are capped instead of wrapping.
     */
    public void setCellAge(int age) {
        age = age > 0xFFFF ? 0xFFFF : age;
        this.cellAge = (short) (age < 0 ? 0 : age);
    }

    public int getCellAge() {
        // Reading the short as unsigned keeps the whole 0..65535 range: 40000 is stored as -25536
        // and returned as 40000, and an input of 70000 is capped to 65535.
        return Short.toUnsignedInt(this.cellAge);
    }

    @Override
    public String toString() {
        return "GsmCell{mcc=" + this.mcc + ", mnc=" + this.mnc + ", lac=" + this.lac + ", cellId=" + this.cellId + ", signal=" + signal + ", cellAge=" + getCellAge() + '}';
    }
}
