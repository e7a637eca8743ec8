// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.TertiaryRecPoiInfo (a
// recommended POI with its sub-POIs, nested): titlePoi (1, RecPoiInfo), subPois (2, repeated TertiaryRecPoiInfo).
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TertiaryRecPoiInfo extends MessageMicro {
    private RecPoiInfo titlePoi;
    private final List<TertiaryRecPoiInfo> subPois = new ArrayList<>();

    public RecPoiInfo getTitlePoi() { return titlePoi; }

    public TertiaryRecPoiInfo setTitlePoi(RecPoiInfo v) { titlePoi = v; return this; }

    public int getSubPoisCount() { return subPois.size(); }

    public TertiaryRecPoiInfo getSubPois(int index) { return subPois.get(index); }

    public TertiaryRecPoiInfo addSubPois(TertiaryRecPoiInfo v) { subPois.add(v); return this; }

    @Override
    public TertiaryRecPoiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { RecPoiInfo p = new RecPoiInfo(); input.readMessage(p); titlePoi = p; break; }
                case 18: { TertiaryRecPoiInfo s = new TertiaryRecPoiInfo(); input.readMessage(s); subPois.add(s); break; }
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (titlePoi != null) output.writeMessage(1, titlePoi);
        for (TertiaryRecPoiInfo s : subPois) output.writeMessage(2, s);
    }
}
