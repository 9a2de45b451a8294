/*
 * With LruCache's default sizeOf of 1, maxSize counts entries unless a subclass overrides it.
 */
package com.dianping.cache;

import android.util.LruCache;

/**
 * A memory cache that drops the least recently used entries beyond its size budget; subclasses
 * say what an entry costs through {@code sizeOf}.
 */
public class MemoryCache<K, V> extends LruCache<K, V> {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
