/*
 * Three-way compare of two longs, giving -1, 0 or 1.
 */
package com.dianping.logreportswitcher.utils;

public final class LongUtils {

    public static int compareLong(long a, long b) {
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }
}
