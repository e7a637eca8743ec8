// Stand-in for the Baidu navigation SDK's favourites hand-over cache (com.baidu.navisdk.impl.favorites.database.
// FavCacheKeyHelper): parks an object under a fresh key so an Intent can carry the key instead of the object.
package com.baidu.navisdk.impl.favorites.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FavCacheKeyHelper {
    private static final FavCacheKeyHelper INSTANCE = new FavCacheKeyHelper();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger();

    private FavCacheKeyHelper() { }

    public static FavCacheKeyHelper getInstance() {
        return INSTANCE;
    }

    /** Returns null for a null model. */
    public String getCacheKey(Object model) {
        if (model == null) return null;
        String key = "fav_cache_" + next.incrementAndGet();
        cache.put(key, model);
        return key;
    }

    /** Returns the parked object and forgets it. */
    public Object take(String key) {
        return key == null ? null : cache.remove(key);
    }
}
