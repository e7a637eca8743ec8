// Stand-in for protobuf-micro's com.google.protobuf.micro.MessageMicro (the old Android protobuf-micro runtime, not
// served by any registry): the base of a generated message; a message reads its fields from the wire format in
// mergeFrom and writes them in writeTo.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    private int cachedSize = -1;

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    /** Writes the fields; a message with no fields of its own writes nothing. */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    public int getCachedSize() {
        if (cachedSize < 0) getSerializedSize();
        return cachedSize;
    }

    /** The size of what writeTo writes, counted by writing into a scratch buffer. */
    public int getSerializedSize() {
        int size = 0;
        byte[] scratch = new byte[256];
        while (true) {
            CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(scratch);
            try {
                writeTo(out);
                size = scratch.length - out.spaceLeft();
                break;
            } catch (IOException full) {
                scratch = new byte[scratch.length * 4];
            }
        }
        cachedSize = size;
        return size;
    }

    public MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return mergeFrom(data, 0, data.length);
    }

    public MessageMicro mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data, off, len);
            mergeFrom(input);
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
        }
    }

    public void toByteArray(byte[] data, int offset, int length) {
        try {
            CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(data, offset, length);
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        toByteArray(result, 0, result.length);
        return result;
    }

    /** Skips a field the message does not know; false at an end-group tag. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
