/*
 * Fixes the parameter and progress types for pay tasks and gives each instance its own executor,
 * which starts at the shared thread-pool default.
 */
package com.meituan.android.paycommon.lib.asynctask;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executor;

/**
 * A pay task that carries the executor it is run on.
 */
public abstract class PayAsyncTask<Result> extends BaseAsyncTask<Object, Void, Result> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Public and per instance, so a caller can swap it before running the task.
     */
    public Executor executor = DEFAULT_EXECUTOR;
}
