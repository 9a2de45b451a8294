/*
 * Base statistics entity that registers a cache keyed by its own runtime class name on init and
 * removes that cache on release, so each concrete subclass gets a separate cache.
 */
package com.meituan.android.common.performance.statistics;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.cache.ICache;

public class AbstractStatisticsEntity implements IStatisticsEntity {
    public ICache<Entity> mCache;

    @Override
    public void init() {
        // mCache stays null until init runs, so init must come before any use of the cache.
        mCache = CacheManagerFactory.getInstance().registerCache(getKey());
        mCache.setLocalKey(getKey());
        mCache.setUrlKey("http://perf-collector.example/api/collect");
        mCache.setLocalCacheCount(10);
    }

    @Override
    public void release() {
        CacheManagerFactory.getInstance().removeCache(getKey());
    }

    @Override
    public String getKey() {
        return getClass().getName();
    }

}
