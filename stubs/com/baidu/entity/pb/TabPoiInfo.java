// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.TabPoiInfo (one tab of
// recommended POIs at the destination): tabName (1, bytes, UTF-8), pois (2, repeated RecPoiInfo).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TabPoiInfo extends MessageMicro {
    private ByteStringMicro tabName = ByteStringMicro.EMPTY;
    private final List<RecPoiInfo> pois = new ArrayList<>();

    public ByteStringMicro getTabName() { return tabName; }

    public TabPoiInfo setTabName(ByteStringMicro v) { tabName = v; return this; }

    public List<RecPoiInfo> getPoisList() { return pois; }

    public TabPoiInfo addPois(RecPoiInfo v) { pois.add(v); return this; }

    @Override
    public TabPoiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: tabName = input.readBytes(); break;
                case 18: { RecPoiInfo p = new RecPoiInfo(); input.readMessage(p); pois.add(p); break; }
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (!tabName.isEmpty()) output.writeBytes(1, tabName);
        for (RecPoiInfo p : pois) output.writeMessage(2, p);
    }
}
