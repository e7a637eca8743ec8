/*
 * Immutable pair of a boolean status flag and an optional Payload; the single-argument constructor
 * leaves the value null.
 */
package unnamed;

/**
 * 带有标志的值 用于返回带有状态的值
 */
public final class FlaggedValue
{
    public final boolean flag;
    public final Payload value;

    public FlaggedValue(boolean flag) {
        this(null, flag);
    }

    public FlaggedValue(Payload value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    public Payload getValue() {
        return value;
    }

    public boolean getFlag() {
        return flag;
    }
}
