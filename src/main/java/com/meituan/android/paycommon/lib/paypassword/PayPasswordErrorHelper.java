/*
 * Shows an error from a pay password request in one of three ways. An ErrorResponseException with
 * level 2 or 3 opens a dialog with its message, and one with any other level shows its message as
 * a toast. Any other exception shows the load-later string as a toast. Both public methods make
 * the same checks in the same order; they differ only in which argument types the toast calls pass
 * to ToastUtils.showToast, the first method casting to Context and Object.
 */
package com.meituan.android.paycommon.lib.paypassword;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayPasswordErrorHelper {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, the call is dispatched through
     * PatchProxy and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    public static void showPasswordError(Activity context, Exception exception) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, exception}, null, quickRedirect, true, 2115)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, exception}, null, quickRedirect, true, 2115);
            return;
        }
        // context is dereferenced in every branch below, so a null activity or exception returns
        // without showing anything.
        if (context == null || exception == null) {
            return;
        }
        if (exception instanceof ErrorResponseException) {
            ErrorResponseException responseException = (ErrorResponseException) exception;
            // Example: level 2 or 3 shows a dialog with an empty title and the exception message,
            // while level 1 or 4 falls to default and shows the same message as a toast.
            switch (responseException.level) {
                case 2:
                case 3:
                    ToastUtils.showDialog(context, "", exception.getMessage(), 0, null);
                    break;
                default:
                    ToastUtils.showToast((Context) context, (Object) responseException.getMessage());
            }
        } else {
            // Here the exception's own message is never shown; the resource string replaces it.
            ToastUtils.showToast((Context) context, (Object) context.getString(StringRes.paycommon__error_msg_load_later));
        }
    }

    /**
     * ModifyPasswordFragment.onFailure calls this method. Its branches match showPasswordError
     * exactly.
     */
    public static void showPasswordErrorDialog(Activity context, Exception exception) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, exception}, null, quickRedirect, true, 2116)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, exception}, null, quickRedirect, true, 2116);
            return;
        }
        if (context == null || exception == null) {
            return;
        }
        if (exception instanceof ErrorResponseException) {
            ErrorResponseException responseException = (ErrorResponseException) exception;
            switch (responseException.level) {
                case 2:
                case 3:
                    ToastUtils.showDialog(context, "", exception.getMessage(), 0, null);
                    break;
                default:
                    ToastUtils.showToast(context, responseException.getMessage());
            }
        } else {
            ToastUtils.showToast(context, context.getString(StringRes.paycommon__error_msg_load_later));
        }
    }
}
