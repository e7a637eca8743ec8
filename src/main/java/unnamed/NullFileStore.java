/*
 * A FileCache that keeps nothing: put ignores the key and writer, and get returns null for every
 * key.
 */
package unnamed;

import java.io.File;

public class NullFileStore implements FileCache
{
    @Override
    public void put(final DigestUpdater imageKey, final EntryWriter callback) {
    }
    
    @Override
    public File get(final DigestUpdater cacheKey) {
        return null;
    }
}
