/*
 * Runs a request in the background. enqueue wraps this request in a PayRequestTask, together with
 * a weakly held callback and the caller's request code, and then starts the task on the task's own
 * executor.
 */
package com.meituan.android.paycommon.lib.request;

import com.meituan.android.paycommon.lib.asynctask.PayAsyncTask;
import com.meituan.android.paycommon.lib.asynctask.PayRequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class AsyncRequest<T> extends FormRequest<T> {
    public static ChangeQuickRedirect patchRedirect5;

    public final void enqueue(RequestCallback callback, int requestCode) {
        // When a patch redirect is installed and reports support for this method, the whole call
        // goes to it and nothing is queued here.
        if (patchRedirect5 != null && PatchProxy.isSupport(new Object[]{callback, new Integer(requestCode)}, this, patchRedirect5, false, 2041)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback, new Integer(requestCode)}, this, patchRedirect5, false, 2041);
            return;
        }
        PayRequestTask task = new PayRequestTask<>();
        // Task setup can also be redirected. In that case the task fields below are never set and
        // the task is not started.
        if (PayRequestTask.taskPatchRedirect != null && PatchProxy.isSupport(new Object[]{this, callback,
                new Integer(requestCode)}, task, PayRequestTask.taskPatchRedirect, false, 2160)) {
            PatchProxy.accessDispatchVoid(new Object[]{this, callback, new Integer(requestCode)}, task,
                    PayRequestTask.taskPatchRedirect, false, 2160);
            return;
        }
        if (this == null) {
            throw new IllegalStateException("payRequest must not be null");
        }
        task.request = this;
        // The callback is held weakly, so the task alone does not keep it from being garbage
        // collected.
        task.callbackRef = new WeakReference<>(callback);
        task.requestCode = requestCode;
        Object[] taskParams = new Object[0];
        if (PayAsyncTask.patchRedirect != null && PatchProxy.isSupport(new Object[]{taskParams},
                task, PayAsyncTask.patchRedirect, false, 2159)) {
            PatchProxy.accessDispatchVoid(new Object[]{taskParams}, task,
                    PayAsyncTask.patchRedirect, false, 2159);
        } else {
            // An empty parameter array is enough, because the request, callback and code already
            // sit on the task's fields.
            task.executeOnExecutor(task.executor, taskParams);
        }
    }

}
