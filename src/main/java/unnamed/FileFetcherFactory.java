/*
 * Decoder that accepts any file and wraps it unchanged in a resource. The two int arguments and
 * the options are ignored.
 */
package unnamed;

import java.io.File;

public class FileFetcherFactory implements ResourceDecoder<File, File> {
    @Override
    public DecodedResource<File> decode(File file, int i, int i2, Options options) {
        return new DecodedFileResource(file);
    }

    @Override
    public boolean handles(File file, Options options) {
        // There is no check of the file's type or existence.
        return true;
    }
}
