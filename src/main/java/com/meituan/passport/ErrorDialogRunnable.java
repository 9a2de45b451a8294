/*
 * Runnable that holds a BindPhoneActivity, an Activity and an ApiException and passes all three to
 * BindPhoneActivity.access$8200 when run. The three values are fixed at creation, so a later run
 * sees exactly what was captured.
 */
package com.meituan.passport;

import android.app.Activity;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDialogRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;
    /**
     * Held separately from the BindPhoneActivity field. The two may be the same object or
     * different ones, and both are forwarded.
     */
    private final Activity activityContext;
    private final ApiException exception;

    private ErrorDialogRunnable(BindPhoneActivity bindPhoneActivity, Activity activity, ApiException apiException) {
        this.activity = bindPhoneActivity;
        this.activityContext = activity;
        this.exception = apiException;
    }

    /**
     * Factory that a patch may replace. The static check passes a null receiver and true, and
     * without a patch each call builds a new runnable.
     */
    public static Runnable create(BindPhoneActivity bindPhoneActivity, Activity activity, ApiException apiException) {
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{bindPhoneActivity, activity, apiException}, null, patchRedirect, true, 2963)) ? new ErrorDialogRunnable(bindPhoneActivity, activity, apiException) : (Runnable) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity, activity, apiException}, null, patchRedirect, true, 2963);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // run takes no arguments, so an empty Object[] is handed to PatchProxy.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2962)) {
            BindPhoneActivity.access$8200(this.activity, this.activityContext, this.exception);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2962);
        }
    }
}
