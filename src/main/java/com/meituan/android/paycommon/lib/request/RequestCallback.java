/*
 * Receives the start, success, failure and end events of a request, each tagged with the caller's
 * request code.
 */
package com.meituan.android.paycommon.lib.request;

public interface RequestCallback {
    void onStart(int requestCode);

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, Exception exception);

    void onEnd(int requestCode);
}
