// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.InetlligentDestDrivingResponse
// (the IDSS destination reply, name as the SDK spells it): destRecInfo (1, bytes: a DestDrivingRecInfo).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class InetlligentDestDrivingResponse extends MessageMicro {
    private ByteStringMicro destRecInfo = ByteStringMicro.EMPTY;

    public ByteStringMicro getDestRecInfo() { return destRecInfo; }

    public InetlligentDestDrivingResponse setDestRecInfo(ByteStringMicro v) { destRecInfo = v; return this; }

    @Override
    public InetlligentDestDrivingResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: destRecInfo = input.readBytes(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (!destRecInfo.isEmpty()) output.writeBytes(1, destRecInfo);
    }
}
