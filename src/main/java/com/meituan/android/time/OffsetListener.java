/*
 * Marker interface with no methods; NtpTimeSync keeps a private list of them.
 */
package com.meituan.android.time;

public interface OffsetListener {
}
