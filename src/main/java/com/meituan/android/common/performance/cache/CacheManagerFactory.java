/*
 * Process-wide registry that hands out one PerfCache per statistic key, all sharing one
 * SerializeManager. registerCache creates a cache on first use and afterwards returns that same
 * cache. removeCache and flushAll push pending entries out through flush. release releases the
 * SerializeManager and drops the singleton, so the next getInstance builds a new registry with no
 * caches.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.serialize.SerializeManager;
import com.meituan.android.common.performance.statistics.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The caches of all statistics, by key, and the SerializeManager they report through. */
public class CacheManagerFactory {
    private static CacheManagerFactory sInstance;

    private final Map<String, PerfCache> caches = new HashMap<String, PerfCache>();
    private final SerializeManager serializeManager = new SerializeManager();

    public static synchronized CacheManagerFactory getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManagerFactory();
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.serializeManager.release();
            sInstance = null;
        }
    }

    /**
     * A repeated key returns the existing cache, so the settings made on it earlier remain.
     */
    public synchronized ICache<Entity> registerCache(String key) {
        PerfCache cache = caches.get(key);
        if (cache == null) {
            cache = new PerfCache(serializeManager);
            caches.put(key, cache);
        }
        return cache;
    }

    public synchronized void removeCache(String key) {
        PerfCache cache = caches.remove(key);
        if (cache != null) {
            // Pending entries are sent before the cache is dropped, but a crash or ANR cache sends
            // nothing here.
            cache.flush();
        }
    }

    /** Sends what every cache holds now. */
    synchronized void flushAll() {
        for (PerfCache cache : new ArrayList<PerfCache>(caches.values())) {
            cache.flush();
        }
    }

}
