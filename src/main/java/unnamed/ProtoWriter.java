/*
 * Serializes values in Protocol Buffers wire format into an in-memory byte buffer. Field writers
 * emit a tag varint of index and wire type, then the value. Integers become base-128 varints and
 * signed ints are zigzag-mapped first. Strings, byte arrays and nested messages are written
 * length-prefixed. Nested messages are rendered into a separate ProtoWriter first so their size is
 * known before the prefix.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

// Protobuf wire format writer.
public class ProtoWriter {

    private static final int WIRETYPE_VARINT = 0;

    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    /**
     * Collects every byte written so far; toByteArray returns a copy of it.
     */
    public ByteArrayOutputStream buffer;

    public ProtoWriter() {
        buffer = new ByteArrayOutputStream();
    }

    // Always encode Unicode in UTF-8
    private static final Charset UTF_8 = Charset.forName("UTF-8"); // Protocol Buffer always use UTF-8

    public static int zigzag32(int n) {
        // Maps small magnitudes to small unsigned values: 0→0, -1→1, 1→2, -2→3. For -1, (-2) ^
        // (-1) gives 1.
        return n << 1 ^ n >> 31;
    }

    /**
     * Negative values are widened to long with their sign kept, so -1 is written as ten
     * 0xFF/0x01-terminated bytes, the same as an int64 of -1.
     */
    public void writeInt32(int n) throws IOException {
        if (n >= 0) {
            writeVarint32(n);
        } else {
            // Must sign-extend.
            writeVarint64(n);
        }
    }

    public final void writeInt32Field(final int index, final int n) throws IOException{
        writeTag(index, WIRETYPE_VARINT);
        writeInt32(n);
    }

    public final void writeUInt32Field(final int index, final int n) throws IOException{
        writeTag(index, WIRETYPE_VARINT);
        writeVarint32(n);
    }

    public final void writeSInt32Field(final int index, final int n) throws IOException{
        writeUInt32Field(index, zigzag32(n));
    }

    public final void writeUtf8(final String s) throws IOException {
        int utf16Length = s.length();
        // Three bytes per UTF-16 unit is the worst case: a BMP char needs at most 3, and a
        // surrogate pair uses two units for 4 bytes.
        int utf8Length = utf16Length * 3;

        byte[] utf8Bytes = new byte[utf8Length];
        int j;
        int offset = 0;
        int limit = offset + utf8Length;
        // ASCII-only prefix: one byte per character.
        for (j = 0; j < utf16Length && j + offset < limit; j++) {
            char c = s.charAt(j);
            if (c >= 0x80) {
                break;
            }
            utf8Bytes[offset + j] = (byte) c;
        }
        offset += j;
        while (j < utf16Length) {
            char c = s.charAt(j);
            if (c < 0x80 && offset < limit) {
                utf8Bytes[offset++] = (byte) c;
            } else if (c < 0x800 && offset <= limit - 2) { // c is 11 bits
                utf8Bytes[offset++] = (byte) (0xC0 | (c >>> 6));
                utf8Bytes[offset++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && offset <= limit - 3) {
                // Maximum single-char code unit, 3 bytes.
                utf8Bytes[offset++] = (byte) (0xE0 | (c >>> 12));
                utf8Bytes[offset++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                utf8Bytes[offset++] = (byte) (0x80 | (0x3F & c));
            } else if (offset <= limit - 4) {
                // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four UTF-8 bytes.
                char high = c;
                char low = 0;
                // Only a high surrogate followed by its low surrogate is combined, and j is
                // advanced past both units.
                if (j + 1 != utf16Length && Character.isSurrogatePair(c, (low = s.charAt(j + 1)))) {
                    int codePoint = Character.toCodePoint(high, low);
                    utf8Bytes[offset++] = (byte) (0xF0 | (codePoint >>> 18));
                    utf8Bytes[offset++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                    utf8Bytes[offset++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                    utf8Bytes[offset++] = (byte) (0x80 | (0x3F & codePoint));
                    j++;
                } else {
                    // A lone or out-of-order surrogate reaches this branch and aborts the whole
                    // string.
                    throw new RuntimeException("utf16Length");
                }
            } else if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE
                    && (j + 1 == utf16Length || !Character.isSurrogatePair(c, s.charAt(j + 1)))) {
                // Unpaired surrogate.
                throw new RuntimeException("utf16Length");
            } else {
                // Not enough space left in the buffer.
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + offset);
            }
            j++;
        }
        // Writes the byte count as a varint before the bytes, so writeStringField needs no
        // separate length.
        writeRawBytesRange(utf8Bytes, 0, offset);


    }

    public final void writeMessageField(final int index, final ProtoMessage msg) throws IOException {
        writeTag(index, WIRETYPE_LENGTH_DELIMITED);
        writeMessageNoTag(msg);
    }

    public final void writeStringField(final int index, final String s) throws IOException {
        writeTag(index, WIRETYPE_LENGTH_DELIMITED);
        writeUtf8(s);
    }

    public final void writeBytesField(final int index, final byte[] bytes) throws IOException {
        writeTag(index, WIRETYPE_LENGTH_DELIMITED);
        writeRawBytes(bytes);
    }

    public final void writeInt64Field(final int index, final long value) throws IOException{
        writeVarint64Field(index, value);
    }

    /**
     * Emits 7 bits per byte, least significant group first, setting 0x80 on every byte but the
     * last; 300 becomes 0xAC 0x02. The unsigned shift lets negative values end after ten bytes.
     */
    public final void writeVarint64(long v) throws IOException {
        while (true) {
            if ((v & ~0x7FL) == 0) {
                buffer.write( (byte)v);
                return;
            } else {
                buffer.write( (byte) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
        }
    }

    /**
     * The nested message goes into its own writer so its length can be written ahead of its bytes.
     */
    public final void writeMessageNoTag(final ProtoMessage msg) throws IOException {
        ProtoWriter nestedWriter = new ProtoWriter(); // 记录消息数据
        msg.writeToSafely(nestedWriter);
        writeRawBytes(nestedWriter.buffer.toByteArray());
    }
    public final void writeRawBytes(final byte[] data) throws IOException {
        writeVarint32(data.length);
        buffer.write(data, 0, data.length);
    }
    public final void writeRawBytesRange(final byte[] data, int offset, int length) throws IOException {
        writeVarint32(length);
        buffer.write(data, offset, length);
    }

    /**
     * Same 7-bit grouping as writeVarint64 but on 32 bits, so any negative int takes five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                buffer.write((byte) value);
                return;
            } else {
                buffer.write((byte) ((value & 0x7F) | 0x80));
                // 负数使用逻辑右移，确保最左边的bit为0——用0填充
                value >>>= 7;
            }
        }
    }

    public final void writeTag(int index, int wireType) throws IOException {
        // The field index is in the high bits and the wire type in the low 3: field 1 varint gives
        // 0x08, field 2 length-delimited gives 0x12.
        writeVarint32(index << 3 | wireType);
    }

    public final void writeVarint64Field(final int index, final long n) throws IOException {
        writeTag(index, WIRETYPE_VARINT);
        writeVarint64(n);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
