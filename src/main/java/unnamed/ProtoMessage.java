/*
 * Base for protobuf-style messages. parseFrom reads tags in a loop and offers each to
 * parseUnknownField, which subclasses override, before falling back to skipField. pushLimit and
 * finishGroup bracket a nested message by raising depth and limit, then restoring them.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage {
    public void writeTo(ProtoWriter protoWriter) throws IOException {
    }

    public boolean parseUnknownField(int tag, ProtoInputStream protoInputStream) throws IOException {
        return false;
    }

    public ProtoMessage parseFrom(ProtoInputStream protoInputStream) {
        int tag;
        boolean done = false;
        while (!done) {
            try{
                tag = protoInputStream.readTag();
                // The loop ends on tag 0 or on a tag that neither the hook nor skipField consumes;
                // the base hook returns false, so a plain subclass skips every field.
                if (tag == 0 || (!this.parseUnknownField(tag, protoInputStream) && !protoInputStream.skipField(tag))) {
                    done = true;
                }
            }catch (Throwable t){
                // Any failure, IOException included, is rethrown unchecked with the subclass name
                // as message.
                throw new RuntimeException(this.getClass().getSimpleName(), t);
            }

        }
        return this;
    }

    public int pushLimit(ProtoInputStream protoInputStream) throws IOException{
        int length = protoInputStream.readRawVarint32();
        int oldLimit;
        // Depth is checked before the new limit is pushed; the returned old limit must go back
        // through finishGroup, which restores it and lowers depth.
        if (protoInputStream.depth >= protoInputStream.recursionLimit) {
            throw new RuntimeException("Protocol message had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
        } else {
            oldLimit = protoInputStream.pushLimit(length);
            ++protoInputStream.depth;
            return oldLimit;
        }
    }

    public void finishGroup(ProtoInputStream protoInputStream, int token) {
        protoInputStream.checkLastTagWas(0);
        --protoInputStream.depth;
        protoInputStream.popLimit(token);
    }

    public void writeToSafely(ProtoWriter protoWriter) {
        try{
            writeTo(protoWriter);
        }catch (IOException e){
            e.printStackTrace();
        }

    }
}
