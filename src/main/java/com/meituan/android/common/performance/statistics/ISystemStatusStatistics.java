/*
 * A statistics entity whose start and stop report a boolean, and which says whether it is running.
 */
package com.meituan.android.common.performance.statistics;

public interface ISystemStatusStatistics extends IStatisticsEntity {
    boolean isRunning();

    boolean start();

    boolean stop();
}
