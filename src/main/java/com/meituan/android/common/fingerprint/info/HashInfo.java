/*
 * Immutable pair of a hash string and a time. Both fields are final and set only by the
 * constructor.
 */
package com.meituan.android.common.fingerprint.info;

/** The hash of one media file and its time in seconds. */
public class HashInfo {
    public final String hash;
    public final long time;

    public HashInfo(String hash, long time) {
        this.hash = hash;
        this.time = time;
    }
}
