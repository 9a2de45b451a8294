/*
 * Lifecycle of the system status manager: init, start and release, plus a stop that follows the
 * config.
 */
package com.meituan.android.common.performance.statistics;

public interface ISystemStatusManager {
    void init();

    void start();

    void release();

    /** Stops the statistics that the server's config switches off. */
    void stopWithConfig();
}
