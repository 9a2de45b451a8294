/*
 * Holds the shared executor that the pay tasks below it start with.
 */
package com.meituan.android.paycommon.lib.asynctask;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executor;

/**
 * Root of the pay area's background tasks.
 */
public abstract class TaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * AsyncTask's thread pool runs tasks side by side, unlike the serial queue a plain execute()
     * uses.
     */
    public static final Executor DEFAULT_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
