/*
 * Lets each collector be stored and run later with one no-argument call.
 */
package com.meituan.android.common.fingerprint.utils;

/**
 * One deferred fingerprint collector; get() collects its value and may throw.
 */
public interface InfoGetter {
    Object get();
}
