// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.SubParkingInfo (one sub
// car park of a destination): name (bytes, field 1), parkTotal (2), parkLeft (3), status (4), read from the wire
// format.
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class SubParkingInfo extends MessageMicro {
    private ByteStringMicro name = ByteStringMicro.EMPTY;
    private int parkTotal;
    private int parkLeft;
    private int status;

    public static SubParkingInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (SubParkingInfo) new SubParkingInfo().mergeFrom(data);
    }

    public ByteStringMicro getName() { return name; }

    public SubParkingInfo setName(ByteStringMicro value) { name = value; return this; }

    public int getParkTotal() { return parkTotal; }

    public SubParkingInfo setParkTotal(int value) { parkTotal = value; return this; }

    public int getParkLeft() { return parkLeft; }

    public SubParkingInfo setParkLeft(int value) { parkLeft = value; return this; }

    public int getStatus() { return status; }

    public SubParkingInfo setStatus(int value) { status = value; return this; }

    @Override
    public SubParkingInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: name = input.readBytes(); break;
                case 16: parkTotal = input.readInt32(); break;
                case 24: parkLeft = input.readInt32(); break;
                case 32: status = input.readInt32(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (!name.isEmpty()) output.writeBytes(1, name);
        if (parkTotal != 0) output.writeInt32(2, parkTotal);
        if (parkLeft != 0) output.writeInt32(3, parkLeft);
        if (status != 0) output.writeInt32(4, status);
    }
}
