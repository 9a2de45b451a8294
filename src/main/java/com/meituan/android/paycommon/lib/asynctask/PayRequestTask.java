/*
 * Holds the callback through a WeakReference, so a pending request does not keep the caller's
 * screen reachable. The exception field carries the outcome from the background half to the
 * main-thread half.
 */
package com.meituan.android.paycommon.lib.asynctask;

import com.meituan.android.paycommon.lib.request.Fetchable;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * Runs one request off the main thread and reports start, success or failure, and end to the
 * callback (if it is still there) on the main thread, with the caller's request code.
 */
public class PayRequestTask<T> extends PayAsyncTask<T> {
    public static ChangeQuickRedirect taskPatchRedirect;
    public Fetchable<T> request;
    public WeakReference<RequestCallback> callbackRef;
    public int requestCode;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask orders those calls, so no
     * extra synchronisation is used.
     */
    private Exception exception;

    @Override
    protected void onPreExecute() {
        RequestCallback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback != null) {
            callback.onStart(requestCode);
        }
    }

    @Override
    protected T doInBackground(Object... params) {
        try {
            return request.call();
        } catch (Exception e) {
            exception = e;
            // The null result is ignored, because the stored exception sends onPostExecute down
            // the failure path.
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        RequestCallback callback = callbackRef != null ? callbackRef.get() : null;
        if (callback == null) {
            // A callback that has been collected gets no result and no onEnd.
            return;
        }
        if (exception != null) {
            callback.onFailure(requestCode, exception);
        } else {
            callback.onSuccess(requestCode, result);
        }
        // onEnd follows either outcome, so a loading view shown in onStart can be hidden there.
        callback.onEnd(requestCode);
    }
}
