/*
 * Lifecycle of one statistics entity: init, release, and the key of its cache.
 */
package com.meituan.android.common.performance.statistics;

public interface IStatisticsEntity {
    void init();

    void release();

    /** The name its cache is registered under. */
    String getKey();
}
