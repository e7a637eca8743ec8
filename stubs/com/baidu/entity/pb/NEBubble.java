// Stand-in for the Baidu map SDK's generated protobuf-micro message com.baidu.entity.pb.NEBubble (a new-energy
// bubble along the route): startLinkIdx (1), endLinkIdx (2), contents (3, repeated bytes, GBK text), type (4),
// bubble (5, Bubble { waterdropid (1, string), cornerid (2, string), iconId (3), text (4, string) }).
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NEBubble extends MessageMicro {
    private int startLinkIdx;
    private int endLinkIdx;
    private final List<ByteStringMicro> contents = new ArrayList<>();
    private int type;
    private Bubble bubble;

    public static NEBubble parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (NEBubble) new NEBubble().mergeFrom(data);
    }

    public int getStartLinkIdx() { return startLinkIdx; }

    public NEBubble setStartLinkIdx(int v) { startLinkIdx = v; return this; }

    public int getEndLinkIdx() { return endLinkIdx; }

    public NEBubble setEndLinkIdx(int v) { endLinkIdx = v; return this; }

    public List<ByteStringMicro> getContentsList() { return contents; }

    public NEBubble addContents(ByteStringMicro v) { contents.add(v); return this; }

    public int getType() { return type; }

    public NEBubble setType(int v) { type = v; return this; }

    public boolean hasBubble() { return bubble != null; }

    public Bubble getBubble() { return bubble; }

    public NEBubble setBubble(Bubble v) { bubble = v; return this; }

    @Override
    public NEBubble mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: startLinkIdx = input.readInt32(); break;
                case 16: endLinkIdx = input.readInt32(); break;
                case 26: contents.add(input.readBytes()); break;
                case 32: type = input.readInt32(); break;
                case 42: { Bubble b = new Bubble(); input.readMessage(b); bubble = b; break; }
                default: if (!parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (startLinkIdx != 0) output.writeInt32(1, startLinkIdx);
        if (endLinkIdx != 0) output.writeInt32(2, endLinkIdx);
        for (ByteStringMicro c : contents) output.writeBytes(3, c);
        if (type != 0) output.writeInt32(4, type);
        if (bubble != null) output.writeMessage(5, bubble);
    }

    public static final class Bubble extends MessageMicro {
        private String waterdropid = "";
        private String cornerid = "";
        private int iconId;
        private String text = "";

        public String getWaterdropid() { return waterdropid; }

        public Bubble setWaterdropid(String v) { waterdropid = v; return this; }

        public String getCornerid() { return cornerid; }

        public Bubble setCornerid(String v) { cornerid = v; return this; }

        public int getIconId() { return iconId; }

        public Bubble setIconId(int v) { iconId = v; return this; }

        public String getText() { return text; }

        public Bubble setText(String v) { text = v; return this; }

        @Override
        public Bubble mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: waterdropid = input.readString(); break;
                    case 18: cornerid = input.readString(); break;
                    case 24: iconId = input.readInt32(); break;
                    case 34: text = input.readString(); break;
                    default: if (!parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (!waterdropid.isEmpty()) output.writeString(1, waterdropid);
            if (!cornerid.isEmpty()) output.writeString(2, cornerid);
            if (iconId != 0) output.writeInt32(3, iconId);
            if (!text.isEmpty()) output.writeString(4, text);
        }
    }
}
