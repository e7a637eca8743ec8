/*
 * Reads a route table laid out in a little-endian ByteBuffer. getRootAsTable finds the table's
 * start, and the accessors read two vectors of RouteNode references from field slots 4 and 6. Each
 * element is located through an indirect offset and bound to a reusable RouteNode.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RouteTable extends com.loc.g4 {
    public static RouteTable getRootAsTable(ByteBuffer _bb) { return getRootAsTable(_bb, new RouteTable()); }
    /**
     * Sets the caller's buffer to little-endian, then treats the int at its position as the offset
     * from that position to the root table.
     */
    public static RouteTable getRootAsTable(ByteBuffer _bb, RouteTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public void init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
    public RouteTable __assign(int _i, ByteBuffer _bb) {  init(_i, _bb); return this; }

    public int itemsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
    public RouteNode items(int j) { return items(new RouteNode(), j); }
    /**
     * Elements are 4-byte offsets, so j = 2 reads the offset at vector start + 8. A slot offset of
     * 0 means the field is absent, giving length 0 and a null element.
     */
    public RouteNode items(RouteNode obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
    public int pointsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
    public RouteNode points(int j) { return points(new RouteNode(), j); }
    public RouteNode points(RouteNode obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
}
