/*
 * Pairs an integer type with a byte array. The tag stays null until setTag, and type has no
 * setter.
 */
package unnamed;

public class TaggedBytes {

    public int type;
    public byte[] data;
    public Object tag;

    public TaggedBytes(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public Object getTag() {
        return tag;
    }
}
