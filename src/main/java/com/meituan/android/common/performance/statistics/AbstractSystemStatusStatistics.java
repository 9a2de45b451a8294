/*
 * Adds default lifecycle methods to the cached base entity: it reports not running, and start and
 * stop do nothing and return false.
 */
package com.meituan.android.common.performance.statistics;

public class AbstractSystemStatusStatistics extends AbstractStatisticsEntity implements ISystemStatusStatistics {
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }
}
