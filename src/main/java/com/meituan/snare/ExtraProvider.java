/*
 * Supplies the Extra attached to a report; CrashMonitor calls it once for each report it builds.
 */
package com.meituan.snare;

public interface ExtraProvider {
    Extra getExtra();
}
