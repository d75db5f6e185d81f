package cache;

import android.util.LruCache;

/** A bounded cache that drops the least recently used entry when full. */
public final class MemoryCache extends LruCache<Object, Object> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
