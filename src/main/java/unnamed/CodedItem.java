/*
 * Base for items that carry a fixed integer code, read through getCode.
 */
package unnamed;

public abstract class CodedItem {
    public final int code;

    public CodedItem(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
