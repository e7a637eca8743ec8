// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.RoutePoiRec (route POI
// recommendations): recommdata (1, repeated Recommdata { recomdata (1, bytes) }).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RoutePoiRec extends MessageMicro {
    private final List<Recommdata> recommdata = new ArrayList<>();

    public static RoutePoiRec parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RoutePoiRec) new RoutePoiRec().mergeFrom(data);
    }

    public Recommdata getRecommdata(int index) { return recommdata.get(index); }

    public int getRecommdataCount() { return recommdata.size(); }

    public RoutePoiRec addRecommdata(Recommdata value) { recommdata.add(value); return this; }

    @Override
    public RoutePoiRec mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { Recommdata r = new Recommdata(); input.readMessage(r); recommdata.add(r); break; }
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Recommdata r : recommdata) output.writeMessage(1, r);
    }

    public static final class Recommdata extends MessageMicro {
        private ByteStringMicro recomdata = ByteStringMicro.EMPTY;

        public ByteStringMicro getRecomdata() { return recomdata; }

        public Recommdata setRecomdata(ByteStringMicro value) { recomdata = value; return this; }

        @Override
        public Recommdata mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: recomdata = input.readBytes(); break;
                    default: if (!parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (!recomdata.isEmpty()) output.writeBytes(1, recomdata);
        }
    }
}
