package com.meituan.android.paycommon.lib.asynctask;

/**
 * A task that runs on {@link TaskBase#DEFAULT_EXECUTOR} unless told otherwise.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends TaskBase<Params, Progress, Result> {
}
