/*
 * A tagged byte frame whose total length is its payload size plus 17, with a null payload counted
 * as empty, so a 100-byte payload gives 117.
 */
package unnamed;

public class BytesSizedFrame extends TaggedBytes implements FrameKinds.Sized {

    public BytesSizedFrame(int tag, byte[] data) {
        super(tag, data);
    }

    // payload length plus a fixed 17 bytes
    @Override
    public long getTotalLength() {
        return getData() == null ? 9 + 8 : getData().length + 9 + 8;
    }

}
