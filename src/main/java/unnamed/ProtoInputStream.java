/*
 * Decodes protobuf wire-format data straight from a byte array by moving bufferPos from
 * bufferStart toward bufferEnd with every read. readTag returns 0 at the end, and the typed
 * readers decode varints, ZigZag integers, little-endian doubles and length-prefixed bytes or
 * strings. pushLimit and popLimit narrow bufferEnd to a nested length and restore it, while
 * skippedBytes holds the bytes hidden past the limit. skipField and skipMessage step over unwanted
 * fields and recurse into groups at most recursionLimit levels deep.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Protobuf输入流读取器
 * 用于解析字节数组中的protobuf格式数据
 */
public class ProtoInputStream {
    public final byte[] buffer;           // 数据缓冲区
    public int bufferEnd;                 // 缓冲区结束位置
    public int bufferStart;               // 缓冲区起始位置
    public int bufferPos;                 // 当前读取位置
    public int currentLimit = Integer.MAX_VALUE;  // 当前限制
    public int lastTag;                    // 最后读取的标签
    /**
     * Maximum group nesting allowed in skipField; depth counts the groups currently being skipped.
     */
    public int recursionLimit = 100;
    public int depth;
    public int skippedBytes;               // 超出限制而截去的字节数

    /**
     * 构造函数
     */
    public ProtoInputStream(byte[] buffer, int off, int len, boolean immutable) {
        this.buffer = buffer;
        // bufferEnd is an absolute index: off 4 with len 10 reads indexes 4 through 13.
        this.bufferEnd = off + len;
        this.bufferPos = off;
        this.bufferStart = off;
    }

    /**
     * 创建新实例
     */
    public static ProtoInputStream newInstance(byte[] buffer, int off, int len) {
        ProtoInputStream input = new ProtoInputStream(buffer, off, len, false);
        // Nothing has been read yet, so the limit becomes exactly len and bufferEnd does not move.
        // A negative len makes pushLimit throw, and that exception is rethrown here as
        // IllegalArgumentException.
        try {
            // 设置限制
            input.pushLimit(len);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
        return input;
    }

    /**
     * 获取已读取的字节数
     */
    public int getBytesUntilLimit() {
        // Counts the bytes consumed since bufferStart; pushLimit adds this count to turn a
        // relative length into an absolute limit.
        return bufferPos - bufferStart;
    }

    /**
     * 读取标签
     */
    public int readTag() {
        // End of data returns 0 and resets lastTag; callers use 0 as the signal to stop.
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        // A field number of 0 is invalid in the wire format, so such a tag throws.
        lastTag = readRawVarint32();
        // 检查字段号是否为0
        if (getTagFieldNumber(lastTag) == 0) {
            throw new RuntimeException("zero tag");
        }
        return lastTag;
    }

    /**
     * 检查上一个标签是否符合预期
     */
    public void checkLastTagWas(int value) {
        // Used after a group has been skipped, to require that the end-group tag belongs to the
        // same field.
        if (lastTag != value) {
            throw new RuntimeException("not expected tag");
        }
    }

    /**
     * 判断是否到达末尾
     */
    public boolean isAtEnd() {
        // Under a pushed limit bufferEnd equals that limit, so this also reports the end of a
        // nested message.
        return bufferPos == bufferEnd;
    }

    /**
     * 读取字节数组
     */
    public byte[] readBytes() {
        // A length that is positive and fits is copied into a new array and skipped past; a length
        // of 0 gives an empty array.
        int len = readRawVarint32();
        if (len > 0 && len <= (bufferEnd - bufferPos)) {
            byte[] rawBytes = Arrays.copyOfRange(buffer, bufferPos, bufferPos + len);
            bufferPos += len;
            return rawBytes;
        }
        return new byte[0];
    }

    /**
     * 读取字符串
     */
    public String readString() {
        // A length prefix of 5 followed by "hello" returns "hello" and advances six bytes in
        // total.
        int len = readRawVarint32();
        String value;
        if (len > 0 && len <= (bufferEnd - bufferPos)) {
            String result = new String(buffer, bufferPos, len, StandardCharsets.UTF_8);
            bufferPos += len;
            value = result;
        } else if (len == 0) {
            value = "";
        } else if (len <= 0) {
            throw new RuntimeException("negative size");
        } else {
            throw new RuntimeException("trunk size");
        }
        return value;
    }

    /**
     * 读取boolean值
     */
    public boolean readBool() {
        // Any nonzero varint counts as true, so an encoded 2 also reads as true.
        return readRawVarint64() != 0;
    }

    /**
     * 读取32位整数
     */
    public int readInt32() {
        return readRawVarint32();
    }

    /**
     * 读取64位整数
     */
    public long readInt64() {
        return readRawVarint64();
    }

    /**
     * 读取有符号32位整数（ZigZag解码）
     */
    public int readSInt32() {
        return decodeZigZag32(readRawVarint32());
    }

    /**
     * 读取64位双精度浮点数
     */
    public double readDouble() {
        // Assembles the eight bytes with the least significant first. The 0xff mask stops a
        // negative byte from sign-extending into the higher bits.
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits |= (readRawByte() & 0xffL) << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    /**
     * 读取32位无符号整数
     */
    public int readRawVarint32() {
        // Fast path that decodes straight from the array and commits the position only at the end;
        // anything it cannot finish is left to readRawVarint64Slow.
        int pos = this.bufferPos;
        int limit = this.bufferEnd;
        if (limit != pos) {
            byte[] buffer = this.buffer;
            int pos2 = pos + 1;
            byte b = buffer[pos];
            // A byte with the high bit clear is a complete one-byte varint, so 0x05 returns 5.
            if (b >= 0) {
                this.bufferPos = pos2;
                return b;
            }
            // The unrolled path needs ten readable bytes so it can index ahead without comparing
            // with bufferEnd for each byte.
            if (limit - pos2 >= 9) {
                int pos3 = pos2 + 1;
                // Each step XORs in the next byte, shifted seven bits further, and the sign of the
                // result tells whether that byte ended the varint; a fixed mask then clears the
                // leftover continuation and sign bits. For 0x96 0x01, x2 is 0xFFFFFF16, which is
                // negative, so two bytes were used and the mask gives 150.
                int x2 = (buffer[pos2] << 7) ^ b;
                int x;
                if (x2 < 0) {
                    x = x2 ^ 0xffffff80;
                } else {
                    int pos4 = pos3 + 1;
                    int x3 = (buffer[pos3] << 14) ^ x2;
                    if (x3 >= 0) {
                        x = x3 ^ 0x3f80;
                        pos3 = pos4;
                    } else {
                        pos3 = pos4 + 1;
                        int x4 = (buffer[pos4] << 21) ^ x3;
                        if (x4 < 0) {
                            x = x4 ^ 0xffe03f80;
                        } else {
                            pos4 = pos3 + 1;
                            byte b5 = buffer[pos3];
                            // Only the low four bits of the fifth byte fit in an int. Bytes six to
                            // ten are checked for their high bit but are not added to the result.
                            x = x4 ^ (b5 << 28) ^ 0xfe03f80;
                            if (b5 < 0) {
                                pos3 = pos4 + 1;
                                if (buffer[pos4] < 0) {
                                    pos4 = pos3 + 1;
                                    if (buffer[pos3] < 0) {
                                        pos3 = pos4 + 1;
                                        if (buffer[pos4] < 0) {
                                            pos4 = pos3 + 1;
                                            if (buffer[pos3] < 0) {
                                                pos3 = pos4 + 1;
                                                if (buffer[pos4] < 0) {
                                                    // When the tenth byte still continues, the slow path
                                                    // starts over from bufferPos, which the fast path
                                                    // has not changed yet.
                                                    return (int) readRawVarint64Slow();
                                                }
                                            } else {
                                                pos3 = pos4;
                                            }
                                        }
                                    } else {
                                        pos3 = pos4;
                                    }
                                }
                            } else {
                                pos3 = pos4;
                            }
                        }
                    }
                }
                // The position is committed only after a complete fast decode.
                this.bufferPos = pos3;
                return x;
            }
        }
        // Reached when no bytes or fewer than ten remain; the slow path reads one byte at a time
        // and throws at the end of data.
        return (int) readRawVarint64Slow();
    }

    /**
     * 读取64位无符号整数
     */
    public long readRawVarint64() {
        int pos = this.bufferPos;
        int limit = this.bufferEnd;
        if (limit != pos) {
            byte[] buffer = this.buffer;
            int pos2 = pos + 1;
            byte b = buffer[pos];
            if (b >= 0) {
                this.bufferPos = pos2;
                return b;
            }
            // Same unrolled scheme as readRawVarint32, but from the fifth byte on the bits are
            // collected in a long, so all ten bytes contribute.
            if (limit - pos2 >= 9) {
                int pos3 = pos2 + 1;
                int x2 = (buffer[pos2] << 7) ^ b;
                int x;
                long j;
                if (x2 < 0) {
                    x = x2 ^ 0xffffff80;
                    j = x;
                } else {
                    int pos4 = pos3 + 1;
                    int x3 = (buffer[pos3] << 14) ^ x2;
                    if (x3 >= 0) {
                        pos3 = pos4;
                        j = x3 ^ 0x3f80;
                    } else {
                        pos3 = pos4 + 1;
                        int x4 = (buffer[pos4] << 21) ^ x3;
                        if (x4 >= 0) {
                            int pos5 = pos3 + 1;
                            // The casts to long before shifting keep the bits from 28 upward,
                            // which an int shift would lose.
                            long j1 = x4 ^ ((long) buffer[pos3] << 28);
                            long j2;
                            if (j1 < 0L) {
                                pos3 = pos5 + 1;
                                long j3 = j1 ^ ((long) buffer[pos5] << 35);
                                long j4;
                                if (j3 < 0L) {
                                    j4 = -34093383808L;
                                    j = j3 ^ j4;
                                } else {
                                    pos5 = pos3 + 1;
                                    j1 = j3 ^ ((long) buffer[pos3] << 42);
                                    if (j1 >= 0L) {
                                        j2 = 4363953127296L;
                                        j = j1 ^ j2;
                                        pos3 = pos5;
                                    } else {
                                        pos3 = pos5 + 1;
                                        j3 = j1 ^ ((long) buffer[pos5] << 49);
                                        if (j3 >= 0L) {
                                            int pos6 = pos3 + 1;
                                            j = j3 ^ ((long) buffer[pos3] << 56) ^ 0xfe03f80fe03f80L;
                                            if (j < 0L) {
                                                pos3 = pos6 + 1;
                                                if (buffer[pos6] < 0L) {
                                                    // A tenth byte with its high bit still set falls
                                                    // back to the slow path, which then throws after ten
                                                    // bytes.
                                                    return readRawVarint64Slow();
                                                }
                                            } else {
                                                pos3 = pos6;
                                            }
                                        } else {
                                            j4 = -558586000294016L;
                                            j = j3 ^ j4;
                                        }
                                    }
                                }
                            } else {
                                j2 = 266354560L;
                                j = j1 ^ j2;
                                pos3 = pos5;
                            }
                        } else {
                            x = x4 ^ 0xffe03f80;
                            j = x;
                        }
                    }
                }
                this.bufferPos = pos3;
                return j;
            }
        }
        return readRawVarint64Slow();
    }

    /**
     * 读取64位无符号整数（慢速版本）
     */
    public long readRawVarint64Slow() {
        // Reads at most ten bytes, for shifts 0 to 63. Example: 0xAC 0x02 gives 0x2C | (2 << 7) =
        // 300.
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= ((long) (b & 127)) << shift;
            if ((b & 128) == 0) {
                return result;
            }
        }
        throw new RuntimeException("malformed varint");
    }

    /**
     * 读取单个字节
     */
    public byte readRawByte() {
        int pos = this.bufferPos;
        // bufferEnd already includes any pushed limit, so reading past a nested message also
        // throws here.
        if (pos == this.bufferEnd) {
            throw new RuntimeException("length error");
        }
        this.bufferPos = pos + 1;
        return this.buffer[pos];
    }

    /**
     * 跳过指定字节数
     */
    public void skipRawBytes(int size) {
        // A negative size, or one longer than what remains, throws.
        if (size < 0 || size > bufferEnd - bufferPos) {
            throw new RuntimeException("length error");
        }
        bufferPos += size;
    }

    /**
     * 跳过一个字段
     */
    public boolean skipField(int tag) {
        // Dispatches on the low three tag bits: 0 is a varint, 1 is eight bytes, 2 is
        // length-prefixed, 3 starts a group, 4 ends one and 5 is four bytes. Returns false only
        // for an end-group tag, which tells skipMessage to stop.
        switch (getTagWireType(tag)) {
            case 0: {
                int i = 0;
                if (0 - bufferPos >= 10) {
                    for (; i < 10; i++) {
                        if (buffer[bufferPos++] >= 0) {
                            return true;
                        }
                    }
                    throw new RuntimeException("malformed varint");
                }
                // Reads bytes one at a time until one has its high bit clear; a varint that has
                // not ended after ten bytes throws.
                while (true) {
                    if (i >= 10) {
                        throw new RuntimeException("malformed varint");
                    }
                    if (readRawByte() >= 0) {
                        break;
                    }
                    i++;
                }
                break;
            }
            case 1:
                skipRawBytes(8);
                break;
            case 2:
                skipRawBytes(readRawVarint32());
                break;
            case 3:
                // Group nesting is counted, so deeply nested input throws instead of recursing
                // without bound.
                if (++depth > recursionLimit) {
                    throw new RuntimeException("recursion limit");
                }
                skipMessage();
                depth--;
                // The matching end tag carries the same field number with wire type 4; field 2
                // expects (2 << 3) | 4 = 20.
                checkLastTagWas((getTagFieldNumber(tag) << 3) | 4);
                break;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                break;
            default:
                throw new RuntimeException("invalidWireType");
        }
        return true;
    }

    /**
     * 跳过消息
     */
    public void skipMessage() {
        // Stops at end of data or at an end-group tag, and leaves lastTag on the tag that ended
        // the loop.
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    /**
     * 重新计算缓冲区大小 after 限制
     */
    public final void recomputeBufferSizeAfterLimit() {
        // First restores the bytes hidden by the previous limit, then hides whatever reaches past
        // currentLimit counted from bufferStart. With bufferStart 0, bufferEnd 100 and limit 15,
        // 85 bytes are hidden and bufferEnd becomes 15; going back to Integer.MAX_VALUE adds the
        // 85 again.
        this.bufferEnd += this.skippedBytes;
        int bufferSizeAfterLimit = this.bufferEnd - this.bufferStart;
        if (bufferSizeAfterLimit > this.currentLimit) {
            this.skippedBytes = bufferSizeAfterLimit - this.currentLimit;
            this.bufferEnd -= this.skippedBytes;
            return;
        }
        this.skippedBytes = 0;
    }

    /**
     * 弹出限制
     */
    public void popLimit(int limit) {
        // Pass the value that the matching pushLimit returned, and pop limits in the reverse order
        // of pushing.
        this.currentLimit = limit;
        recomputeBufferSizeAfterLimit();
    }

    /**
     * 压入限制
     */
    public int pushLimit(int byteLimit) throws IOException {
        // The new limit is absolute: with 10 bytes read, byteLimit 5 becomes 15. A negative value
        // or one past the enclosing limit throws IOException; the old limit is returned for
        // popLimit.
        if (byteLimit < 0) {
            throw new IOException();
        }
        int oldLimit = this.currentLimit;
        int byteLimit2 = byteLimit + getBytesUntilLimit();
        if (byteLimit2 > oldLimit) {
            throw new IOException();
        }
        this.currentLimit = byteLimit2;
        recomputeBufferSizeAfterLimit();
        return oldLimit;
    }

    // 静态工具方法

    /**
     * 解码ZigZag编码
     */
    public static int decodeZigZag32(int n) {
        // Maps 0, 1, 2, 3 to 0, -1, 1, -2; for n = 3, (3 >>> 1) ^ -(1) = 1 ^ -1 = -2.
        return (n >>> 1) ^ (-(n & 1));
    }

    /**
     * 获取标签的字段号
     */
    public static int getTagFieldNumber(int tag) {
        // Tag 26 gives field number 3.
        return tag >>> 3;
    }

    /**
     * 获取标签的wire类型
     */
    public static int getTagWireType(int tag) {
        // Tag 26 gives wire type 2, a length-prefixed field.
        return tag & 7;
    }
}
