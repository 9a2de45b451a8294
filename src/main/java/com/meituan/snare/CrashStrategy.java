/*
 * Gets the crash type, thread, throwable and config; returning false withholds that report.
 */
package com.meituan.snare;

/**
 * Decides per crash and per config whether the crash is handed to that config's reporter.
 */
public interface CrashStrategy {
    boolean allowReport(int type, Thread thread, Throwable ex, CrashConfig crashConfig);
}
