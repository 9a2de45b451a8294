/*
 * One static product id for the whole process; no instances exist.
 */
package com.dianping.monitor.impl;

/**
 * Process-wide monitor settings; the product id is set by the last BaseMonitorService created.
 */
public final class MonitorConfig {
    public static int productId;

    private MonitorConfig() {
    }
}
