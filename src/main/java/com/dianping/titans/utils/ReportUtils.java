/*
 * Holds only the ReportSink interface, and the private constructor means the class is never
 * instantiated.
 */
package com.dianping.titans.utils;

public final class ReportUtils {

    private ReportUtils() {
    }

    /**
     * Takes one page-load measurement (see TitansMonitor.report).
     */
    public interface ReportSink {
        void report(long cost, String info, int stat, int srcType, int progress, int scene, int jssdkVersionCode,
                int netQuality);
    }
}
