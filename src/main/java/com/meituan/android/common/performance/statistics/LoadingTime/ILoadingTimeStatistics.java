/*
 * Loading-time statistics, driven by init and then start and end calls.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

public interface ILoadingTimeStatistics {
    void init();

    void start();

    void end();
}
