// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.DestDrivingRecInfo (the
// destination's recommendations): recPois (1, repeated RecPoiInfo), destRouteMd5 (2, bytes).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DestDrivingRecInfo extends MessageMicro {
    private final List<RecPoiInfo> recPois = new ArrayList<>();
    private ByteStringMicro destRouteMd5 = ByteStringMicro.EMPTY;

    public List<RecPoiInfo> getRecPoisList() { return recPois; }

    public DestDrivingRecInfo addRecPois(RecPoiInfo v) { recPois.add(v); return this; }

    public ByteStringMicro getDestRouteMd5() { return destRouteMd5; }

    public DestDrivingRecInfo setDestRouteMd5(ByteStringMicro v) { destRouteMd5 = v; return this; }

    @Override
    public DestDrivingRecInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { RecPoiInfo p = new RecPoiInfo(); input.readMessage(p); recPois.add(p); break; }
                case 18: destRouteMd5 = input.readBytes(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (RecPoiInfo p : recPois) output.writeMessage(1, p);
        if (!destRouteMd5.isEmpty()) output.writeBytes(2, destRouteMd5);
    }
}
