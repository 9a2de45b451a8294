/*
 * Contract for a per-statistic collector that is configured through its setters before entries are
 * added.
 */
package com.meituan.android.common.performance.cache;

/**
 * Collects one statistic's entries and hands them to the reporting once localCacheCount have
 * gathered. A crash or ANR cache instead keeps its entries in the database when notified.
 */
public interface ICache<T> {
    void setLocalKey(String key);

    void setUrlKey(String url);

    void setJsonKey(String jsonKey);

    /**
     * The number of entries gathered before they are handed on; crash and ANR caches ignore it.
     */
    void setLocalCacheCount(int count);

    void setCrashCache(boolean crashCache);

    void setAnrCache(boolean anrCache);

    void setLogCache(boolean logCache);

    void addData(T data);

    /** A crash (or ANR, or stored exception) was added: keep it; with doStatistics also report now. */
    void crashNotify(boolean doStatistics);
}
