/*
 * Single-method listener that reports whether page progress is handled by the listener.
 */
package com.sankuai.meituan.android.knb.listener;

public interface ProgressListener {
    /**
     * True when the listener handles the page's progress itself.
     */
    boolean shouldHandle();
}
