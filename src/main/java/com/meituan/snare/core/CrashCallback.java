/*
 * One call per caught crash, with its thread and throwable; nothing is returned.
 */
package com.meituan.snare.core;

/**
 * Told about each Java or native crash that the hooks catch.
 */
public interface CrashCallback {
    void onCrashed(Thread thread, Throwable throwable);
}
