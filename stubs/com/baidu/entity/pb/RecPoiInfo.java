// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.RecPoiInfo (a recommended
// POI): uid (1, string), name (2, bytes, UTF-8), x (3), y (4), distance (5, metres).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class RecPoiInfo extends MessageMicro {
    private String uid = "";
    private ByteStringMicro name = ByteStringMicro.EMPTY;
    private int x;
    private int y;
    private int distance;

    public String getUid() { return uid; }

    public RecPoiInfo setUid(String v) { uid = v; return this; }

    public ByteStringMicro getName() { return name; }

    public RecPoiInfo setName(ByteStringMicro v) { name = v; return this; }

    public int getX() { return x; }

    public RecPoiInfo setX(int v) { x = v; return this; }

    public int getY() { return y; }

    public RecPoiInfo setY(int v) { y = v; return this; }

    public int getDistance() { return distance; }

    public RecPoiInfo setDistance(int v) { distance = v; return this; }

    @Override
    public RecPoiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: uid = input.readString(); break;
                case 18: name = input.readBytes(); break;
                case 24: x = input.readInt32(); break;
                case 32: y = input.readInt32(); break;
                case 40: distance = input.readInt32(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (!uid.isEmpty()) output.writeString(1, uid);
        if (!name.isEmpty()) output.writeBytes(2, name);
        if (x != 0) output.writeInt32(3, x);
        if (y != 0) output.writeInt32(4, y);
        if (distance != 0) output.writeInt32(5, distance);
    }
}
