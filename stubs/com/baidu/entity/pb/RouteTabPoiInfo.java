// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.RouteTabPoiInfo (the
// destination's recommendation tabs of a route): tabPoiInfo (1, repeated TabPoiInfo), destRouteMd5 (2, bytes).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RouteTabPoiInfo extends MessageMicro {
    private final List<TabPoiInfo> tabPoiInfo = new ArrayList<>();
    private ByteStringMicro destRouteMd5 = ByteStringMicro.EMPTY;

    public static RouteTabPoiInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteTabPoiInfo) new RouteTabPoiInfo().mergeFrom(data);
    }

    public List<TabPoiInfo> getTabPoiInfoList() { return tabPoiInfo; }

    public TabPoiInfo getTabPoiInfo(int index) { return tabPoiInfo.get(index); }

    public RouteTabPoiInfo addTabPoiInfo(TabPoiInfo v) { tabPoiInfo.add(v); return this; }

    public ByteStringMicro getDestRouteMd5() { return destRouteMd5; }

    public RouteTabPoiInfo setDestRouteMd5(ByteStringMicro v) { destRouteMd5 = v; return this; }

    @Override
    public RouteTabPoiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { TabPoiInfo t = new TabPoiInfo(); input.readMessage(t); tabPoiInfo.add(t); break; }
                case 18: destRouteMd5 = input.readBytes(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (TabPoiInfo t : tabPoiInfo) output.writeMessage(1, t);
        if (!destRouteMd5.isEmpty()) output.writeBytes(2, destRouteMd5);
    }
}
