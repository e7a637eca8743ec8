// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.IdssPoint (one map point):
// x (field 1), y (2), z (3), read from the wire format.
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class IdssPoint extends MessageMicro {
    private int x;
    private int y;
    private int z;

    public int getX() { return x; }

    public IdssPoint setX(int value) { x = value; return this; }

    public int getY() { return y; }

    public IdssPoint setY(int value) { y = value; return this; }

    public int getZ() { return z; }

    public IdssPoint setZ(int value) { z = value; return this; }

    @Override
    public IdssPoint mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: x = input.readInt32(); break;
                case 16: y = input.readInt32(); break;
                case 24: z = input.readInt32(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (x != 0) output.writeInt32(1, x);
        if (y != 0) output.writeInt32(2, y);
        if (z != 0) output.writeInt32(3, z);
    }
}
