/*
 * Contract for caching service objects looked up by type and class.
 */
package unnamed;

public interface ServiceCache {

    void trimMemory(int level);

    void clear();

    <T> void put(T obj);

    <T> T getService(int type, Class<T> sClass);

    <T> T peekService(int type, Class<T> sClass);
}
