/*
 * Declares a closeable, flushable sink that takes byteCount bytes from an okio.a source per write
 * and exposes a Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink2 extends Closeable, Flushable {

    void write(okio.a source, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
