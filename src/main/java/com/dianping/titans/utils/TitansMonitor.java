/*
 * A static relay for page-load measurements. report reads the shared reporter once into a local,
 * so a change to null between the check and the call cannot fail.
 */
package com.dianping.titans.utils;

/**
 * Hands the web pages' measurements to the sink the app set (KnbManager.init); without one they
 * are dropped.
 */
public final class TitansMonitor {
    public static ReportUtils.ReportSink reporter;

    private TitansMonitor() {
    }

    public static void report(long cost, String info, int stat, int srcType, int progress, int scene,
            int jssdkVersionCode, int netQuality) {
        ReportUtils.ReportSink sink = reporter;
        if (sink != null) {
            sink.report(cost, info, stat, srcType, progress, scene, jssdkVersionCode, netQuality);
        }
    }
}
