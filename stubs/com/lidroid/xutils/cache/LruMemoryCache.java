// Stand-in for xUtils 2 (com.lidroid.xutils): a size-bounded in-memory cache that evicts the least recently used entries.
package com.lidroid.xutils.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entries never expire here; xUtils' LruMemoryCache can also store an expiry time with a key and
 * drops that entry on get once the time has passed.
 */
public class LruMemoryCache<K, V> {

    /** Access order: iteration starts at the least recently used entry. */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
    private int maxSize;
    private int size;

    /**
     * @param maxSize the most the cache may hold, in the units returned by sizeOf
     */
    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    /**
     * Changes the limit and evicts entries until the cache fits in it.
     */
    public synchronized void setMaxSize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        trimToSize(maxSize);
    }

    /**
     * Returns the value for key, or null, and marks it as most recently used.
     */
    public synchronized V get(K key) {
        // A null key simply gives null here, whereas xUtils, like Android's LruCache, throws
        // NullPointerException for it.
        return map.get(key);
    }

    /**
     * Stores value for key, replacing any previous value, and returns the previous value. An
     * entry larger than the whole cache is evicted at once.
     */
    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        size += sizeOf(key, value);
        V previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        trimToSize(maxSize);
        return previous;
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * Removes the entry for key and returns its value, or null.
     */
    public synchronized V remove(K key) {
        V previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        return previous;
    }

    /**
     * Removes every entry.
     */
    public synchronized void evictAll() {
        map.clear();
        size = 0;
    }

    /**
     * The size of one entry in the units of maxSize; 1 unless overridden. It must not change
     * while the entry is in the cache.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    private void trimToSize(int limit) {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (size > limit && it.hasNext()) {
            Map.Entry<K, V> eldest = it.next();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            it.remove();
        }
    }
}
