/*
 * Callback that NetReport.crashReport calls once with the outcome of the post.
 */
package com.meituan.android.common.performance.serialize;

public interface NetCallback {
    /** The HTTP status of the report, or -1 when it could not be sent. */
    void onLoadFinish(int statusCode);
}
