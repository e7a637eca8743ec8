// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.TranshipInfo (a transfer
// walk drawn at the destination): destRouteMd5 (bytes, field 1), linePatternid (2), points (3, repeated IdssPoint),
// needClear (4), bibleTextPatternid (5), bibleText (6, repeated bytes), biblePatternid (7).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TranshipInfo extends MessageMicro {
    private ByteStringMicro destRouteMd5 = ByteStringMicro.EMPTY;
    private int linePatternid;
    private final List<IdssPoint> points = new ArrayList<>();
    private boolean needClear;
    private int bibleTextPatternid;
    private final List<ByteStringMicro> bibleText = new ArrayList<>();
    private int biblePatternid;

    public static TranshipInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (TranshipInfo) new TranshipInfo().mergeFrom(data);
    }

    public ByteStringMicro getDestRouteMd5() { return destRouteMd5; }

    public TranshipInfo setDestRouteMd5(ByteStringMicro value) { destRouteMd5 = value; return this; }

    public int getLinePatternid() { return linePatternid; }

    public TranshipInfo setLinePatternid(int value) { linePatternid = value; return this; }

    public List<IdssPoint> getPointsList() { return points; }

    public TranshipInfo addPoints(IdssPoint value) { points.add(value); return this; }

    public boolean getNeedClear() { return needClear; }

    public TranshipInfo setNeedClear(boolean value) { needClear = value; return this; }

    public int getBibleTextPatternid() { return bibleTextPatternid; }

    public TranshipInfo setBibleTextPatternid(int value) { bibleTextPatternid = value; return this; }

    public int getBibleTextCount() { return bibleText.size(); }

    public ByteStringMicro getBibleText(int index) { return bibleText.get(index); }

    public TranshipInfo addBibleText(ByteStringMicro value) { bibleText.add(value); return this; }

    public int getBiblePatternid() { return biblePatternid; }

    public TranshipInfo setBiblePatternid(int value) { biblePatternid = value; return this; }

    @Override
    public TranshipInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: destRouteMd5 = input.readBytes(); break;
                case 16: linePatternid = input.readInt32(); break;
                case 26: { IdssPoint p = new IdssPoint(); input.readMessage(p); points.add(p); break; }
                case 32: needClear = input.readBool(); break;
                case 40: bibleTextPatternid = input.readInt32(); break;
                case 50: bibleText.add(input.readBytes()); break;
                case 56: biblePatternid = input.readInt32(); break;
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (!destRouteMd5.isEmpty()) output.writeBytes(1, destRouteMd5);
        if (linePatternid != 0) output.writeInt32(2, linePatternid);
        for (IdssPoint p : points) output.writeMessage(3, p);
        if (needClear) output.writeBool(4, needClear);
        if (bibleTextPatternid != 0) output.writeInt32(5, bibleTextPatternid);
        for (ByteStringMicro b : bibleText) output.writeBytes(6, b);
        if (biblePatternid != 0) output.writeInt32(7, biblePatternid);
    }
}
