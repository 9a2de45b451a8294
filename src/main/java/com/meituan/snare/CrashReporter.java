/*
 * Receives each CrashReport that CrashMonitor lets through for a config.
 */
package com.meituan.snare;

public interface CrashReporter {
    void report(CrashReport crashReport);
}
