/*
 * Listener that ConfigurationManager notifies after a successful config fetch.
 */
package com.meituan.android.common.performance.common;

/** Told when the server's config has been fetched and applied. */
public interface ConfigCallback {
    void onConfigBack();
}
