/*
 * Random-access byte sink that writes, seeks, truncates, flushes and closes. SinkFactory opens one
 * for a Uri with an int mode and reports whether random access is supported.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface SeekableWriter {
    void close() throws IOException;

    void flush() throws IOException;

    void seek(long position) throws IOException;

    void truncate(long length) throws IOException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    public interface SinkFactory {
        SeekableWriter open(Context context, Uri uri, int mode) throws FileNotFoundException;

        boolean supportsRandomAccess();
    }
}
