// Stand-in for protobuf-micro's com.google.protobuf.micro.CodedOutputStreamMicro (the old Android protobuf-micro
// runtime, not served by any registry): writes the protocol-buffer wire format into a byte array, and computes the
// sizes of fields.
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStreamMicro {
    private final byte[] buffer;
    private int pos;
    private final int limit;

    private CodedOutputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray) {
        return newInstance(flatArray, 0, flatArray.length);
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray, int offset, int length) {
        return new CodedOutputStreamMicro(flatArray, offset, length);
    }

    public int spaceLeft() {
        return limit - pos;
    }

    public void checkNoSpaceLeft() {
        if (spaceLeft() != 0) throw new IllegalStateException("Did not write as much data as expected.");
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32(WireFormatMicro.makeTag(fieldNumber, wireType));
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        if (value >= 0) writeRawVarint32(value); else writeRawVarint64(value);
    }

    public void writeUInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    public void writeEnum(int field, int value) throws IOException {
        writeInt32(field, value);
    }

    public void writeInt64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeUInt64(int field, long value) throws IOException {
        writeInt64(field, value);
    }

    public void writeSInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint32((value << 1) ^ (value >> 31));
    }

    public void writeSInt64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64((value << 1) ^ (value >> 63));
    }

    public void writeBool(int field, boolean value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeFixed32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED32);
        writeRawLittleEndian32(value);
    }

    public void writeFixed64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED64);
        writeRawLittleEndian64(value);
    }

    public void writeFloat(int field, float value) throws IOException {
        writeFixed32(field, Float.floatToIntBits(value));
    }

    public void writeDouble(int field, double value) throws IOException {
        writeFixed64(field, Double.doubleToLongBits(value));
    }

    public void writeString(int field, String value) throws IOException {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int field, ByteStringMicro value) throws IOException {
        writeBytes(field, value.toByteArray());
    }

    private void writeBytes(int field, byte[] bytes) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int field, MessageMicro value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public void writeRawByte(int value) throws IOException {
        if (pos == limit) throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        buffer[pos++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) throws IOException {
        if (limit - pos < value.length) throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        System.arraycopy(value, 0, buffer, pos, value.length);
        pos += value.length;
    }

    public void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) throws IOException {
        for (int i = 0; i < 4; i++) writeRawByte(value >>> (8 * i));
    }

    public void writeRawLittleEndian64(long value) throws IOException {
        for (int i = 0; i < 8; i++) writeRawByte((int) (value >>> (8 * i)));
    }

    // sizes
    public static int computeRawVarint32Size(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    public static int computeRawVarint64Size(long value) {
        int n = 1;
        while ((value & ~0x7FL) != 0) { n++; value >>>= 7; }
        return n;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(WireFormatMicro.makeTag(field, 0));
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size(value);
    }

    public static int computeEnumSize(int field, int value) {
        return computeInt32Size(field, value);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeUInt64Size(int field, long value) {
        return computeInt64Size(field, value);
    }

    public static int computeSInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size((value << 1) ^ (value >> 31));
    }

    public static int computeSInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size((value << 1) ^ (value >> 63));
    }

    public static int computeBoolSize(int field, boolean value) {
        return computeTagSize(field) + 1;
    }

    public static int computeFixed32Size(int field, int value) {
        return computeTagSize(field) + 4;
    }

    public static int computeFixed64Size(int field, long value) {
        return computeTagSize(field) + 8;
    }

    public static int computeFloatSize(int field, float value) {
        return computeTagSize(field) + 4;
    }

    public static int computeDoubleSize(int field, double value) {
        return computeTagSize(field) + 8;
    }

    public static int computeStringSize(int field, String value) {
        int n = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeRawVarint32Size(n) + n;
    }

    public static int computeBytesSize(int field, ByteStringMicro value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeMessageSize(int field, MessageMicro value) {
        int n = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(n) + n;
    }
}
