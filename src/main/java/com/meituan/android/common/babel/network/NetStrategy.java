/*
 * One send operation that returns a boolean, plus a retry count and a retry interval given as a
 * long.
 */
package com.meituan.android.common.babel.network;

/** Sends a report body, and how often and how long apart a failed send is retried. */
public interface NetStrategy {
    boolean triggerNetOpt(String body);

    int retryTimes();

    long retryDuration();
}
