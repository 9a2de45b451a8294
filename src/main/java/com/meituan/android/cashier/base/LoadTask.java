/*
 * Template over AsyncTask that turns one background computation into success or error callbacks.
 * onPreExecute calls onPrepare, and doInBackground runs computeResult and stores any exception
 * instead of letting it escape. onPostExecute then calls onSuccess or onError, followed by
 * onFinish. The prepare and post steps both run on the main thread, and both are skipped when
 * shouldRun returns false.
 */
package com.meituan.android.cashier.base;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoadTask<T> extends AsyncTask<Void, Integer, T> {

    protected abstract boolean shouldRun();

    protected abstract void onPrepare();

    protected abstract void onSuccess(T data);

    protected abstract void onError(Exception exception);

    protected abstract void onFinish();

    protected abstract T computeResult() throws Exception;

    /**
     * Set by the background step and read in onPostExecute. It alone decides success, so a
     * computeResult that returns null still counts as a success.
     */
    private Exception exception;
    private T result;

    @Override
    protected T doInBackground(Void... paramArr) {
        return runTask(paramArr);
    }

    private T runTask(Void... paramArr) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramArr}, this, changeQuickRedirect, false, 468)) {
            return (T) PatchProxy.accessDispatch(new Object[]{paramArr}, this, changeQuickRedirect, false, 468);
        }
        try {
            this.result = computeResult();
            this.exception = null;
        } catch (Exception e) {
            // Clears any earlier result, so a failed run passes null to onPostExecute.
            this.result = null;
            this.exception = e;
        }
        return this.result;
    }

    @Override
    protected void onPostExecute(T t) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 469)) {
            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 469);
            return;
        }
        super.onPostExecute(t);
        if (this.shouldRun()) {
            if (exception == null) {
                this.onSuccess(t);
            } else {
                this.onError(exception);
            }
            this.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 470)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 470);
            return;
        }
        super.onPreExecute();
        if (this.shouldRun()) {
            this.onPrepare();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
