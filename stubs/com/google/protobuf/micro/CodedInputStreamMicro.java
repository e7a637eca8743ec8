// Stand-in for protobuf-micro's com.google.protobuf.micro.CodedInputStreamMicro (the old Android protobuf-micro
// runtime, not served by any registry): reads the protocol-buffer wire format (varints, fixed 32/64-bit values,
// length-delimited bytes, strings and nested messages) from a byte array.
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;

public final class CodedInputStreamMicro {
    private final byte[] buffer;
    private int pos;
    private int limit;
    private int lastTag;

    private CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static CodedInputStreamMicro newInstance(byte[] buf, int off, int len) {
        return new CodedInputStreamMicro(buf, off, len);
    }

    /** The next field's tag, or 0 at the end of the input. */
    public int readTag() throws InvalidProtocolBufferMicroException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (WireFormatMicro.getTagFieldNumber(lastTag) == 0) throw InvalidProtocolBufferMicroException.invalidTag();
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) throw new InvalidProtocolBufferMicroException("Protocol message end-group tag did not match expected tag.");
    }

    public boolean isAtEnd() {
        return pos >= limit;
    }

    /** Skips the field of this tag; false for an end-group tag. */
    public boolean skipField(int tag) throws InvalidProtocolBufferMicroException {
        switch (WireFormatMicro.getTagWireType(tag)) {
            case WireFormatMicro.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireFormatMicro.WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WireFormatMicro.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormatMicro.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireFormatMicro.makeTag(WireFormatMicro.getTagFieldNumber(tag), WireFormatMicro.WIRETYPE_END_GROUP));
                return true;
            case WireFormatMicro.WIRETYPE_END_GROUP:
                return false;
            case WireFormatMicro.WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw InvalidProtocolBufferMicroException.invalidWireType();
        }
    }

    public void skipMessage() throws InvalidProtocolBufferMicroException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) return;
        }
    }

    public double readDouble() throws InvalidProtocolBufferMicroException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public float readFloat() throws InvalidProtocolBufferMicroException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readUInt64() throws InvalidProtocolBufferMicroException {
        return readRawVarint64();
    }

    public long readInt64() throws InvalidProtocolBufferMicroException {
        return readRawVarint64();
    }

    public int readInt32() throws InvalidProtocolBufferMicroException {
        return readRawVarint32();
    }

    public long readFixed64() throws InvalidProtocolBufferMicroException {
        return readRawLittleEndian64();
    }

    public int readFixed32() throws InvalidProtocolBufferMicroException {
        return readRawLittleEndian32();
    }

    public boolean readBool() throws InvalidProtocolBufferMicroException {
        return readRawVarint32() != 0;
    }

    public String readString() throws InvalidProtocolBufferMicroException {
        int size = readRawVarint32();
        return new String(readRawBytes(size), StandardCharsets.UTF_8);
    }

    public ByteStringMicro readBytes() throws InvalidProtocolBufferMicroException {
        int size = readRawVarint32();
        return size == 0 ? ByteStringMicro.EMPTY : ByteStringMicro.copyFrom(readRawBytes(size));
    }

    public void readMessage(MessageMicro message) throws java.io.IOException {
        int length = readRawVarint32();
        int oldLimit = pushLimit(length);
        message.mergeFrom(this);
        checkLastTagWas(0);
        popLimit(oldLimit);
    }

    public int readUInt32() throws InvalidProtocolBufferMicroException {
        return readRawVarint32();
    }

    public int readEnum() throws InvalidProtocolBufferMicroException {
        return readRawVarint32();
    }

    public int readSFixed32() throws InvalidProtocolBufferMicroException {
        return readRawLittleEndian32();
    }

    public long readSFixed64() throws InvalidProtocolBufferMicroException {
        return readRawLittleEndian64();
    }

    public int readSInt32() throws InvalidProtocolBufferMicroException {
        int n = readRawVarint32();
        return (n >>> 1) ^ -(n & 1);
    }

    public long readSInt64() throws InvalidProtocolBufferMicroException {
        long n = readRawVarint64();
        return (n >>> 1) ^ -(n & 1);
    }

    /** Ends the input after byteLimit more bytes; returns the old limit for popLimit. */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferMicroException {
        if (byteLimit < 0) throw new InvalidProtocolBufferMicroException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        int newLimit = pos + byteLimit;
        if (newLimit > limit) throw InvalidProtocolBufferMicroException.truncatedMessage();
        int old = limit;
        limit = newLimit;
        return old;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    public int getPosition() {
        return pos;
    }

    public int readRawVarint32() throws InvalidProtocolBufferMicroException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws InvalidProtocolBufferMicroException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
        }
        throw InvalidProtocolBufferMicroException.malformedVarint();
    }

    public int readRawLittleEndian32() throws InvalidProtocolBufferMicroException {
        byte[] b = readRawBytes(4);
        return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
    }

    public long readRawLittleEndian64() throws InvalidProtocolBufferMicroException {
        byte[] b = readRawBytes(8);
        long r = 0;
        for (int i = 7; i >= 0; i--) r = (r << 8) | (b[i] & 0xFF);
        return r;
    }

    public byte readRawByte() throws InvalidProtocolBufferMicroException {
        if (pos >= limit) throw InvalidProtocolBufferMicroException.truncatedMessage();
        return buffer[pos++];
    }

    public byte[] readRawBytes(int size) throws InvalidProtocolBufferMicroException {
        if (size < 0 || pos + size > limit) throw InvalidProtocolBufferMicroException.truncatedMessage();
        byte[] out = new byte[size];
        System.arraycopy(buffer, pos, out, 0, size);
        pos += size;
        return out;
    }

    public void skipRawBytes(int size) throws InvalidProtocolBufferMicroException {
        if (size < 0 || pos + size > limit) throw InvalidProtocolBufferMicroException.truncatedMessage();
        pos += size;
    }
}
