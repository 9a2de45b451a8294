/*
 * Turns request failures into user feedback and, for some of them, sends a result back to the pay
 * screen. For an ErrorResponseException, handleError uses its level to choose between an error
 * dialog, a plain dialog, a dialog that reports back on click, or a toast. Any other exception
 * gets a generic retry-later toast. showErrorDialog and the two return methods bring PayActivity
 * back with CLEAR_TOP and SINGLE_TOP, passing the result code, the message and, for response
 * errors, the error code as extras.
 */
package com.meituan.android.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 错误处理器.
 */
public final class PayErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理Exception.
     *
     * @param activity 当前页面
     * @param e        Exception e
     */
    public static void handleError(final Activity activity, final Exception e, final int resultCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, e, resultCode}, null, changeQuickRedirect, true, 4393)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, e, resultCode}, null, changeQuickRedirect, true, 4393);
            return;
        }
        // A missing activity or exception shows nothing.
        if (activity == null || e == null) {
            return;
        }
        if (e instanceof ErrorResponseException) {
            final ErrorResponseException responseException = (ErrorResponseException) e;
            switch (responseException.level) {
                // Level 2 shows an OK dialog that reports resultCode when closed; level 3 only
                // informs; level 4 reports back with the fixed code 4 whatever resultCode is; any
                // other level becomes a toast.
                case 2:
                    showErrorDialog(activity, responseException.getMessage(), responseException, resultCode);
                    break;
                case 3:
                    ToastUtils.showDialog(activity, "", e.getMessage(), 0, null);
                    break;
                case 4:
                    ToastUtils.showDialog(activity, "", e.getMessage(), 0, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4413)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4413);
                                return;
                            }
                            dialog.dismiss();
                            returnErrorResult(activity, responseException, 4);
                        }
                    });
                    break;
                default:
                    ToastUtils.showToast((Context) activity, (Object) responseException.getMessage());
                    break;
            }
        } else {
            // The message of any other exception is not shown; the user sees a generic load-later
            // string instead.
            ToastUtils.showToast((Context) activity, (Object) activity.getString(PayResourceIds.StringRes.paycommon__error_msg_load_later));
        }
    }

    public static void showErrorDialog(final Activity activity, final String message,
                                       final Exception e, final int resultCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, message, e, resultCode}, null, changeQuickRedirect, true, 4394)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, message, e, resultCode}, null, changeQuickRedirect, true, 4394);
            return;
        }
        if (activity == null) {
            return;
        }
        // With no message there is nothing to show, so the result goes straight back to
        // PayActivity without a dialog.
        if (TextUtils.isEmpty(message)) {
            returnResult(activity, message, resultCode);
        } else {
            ToastUtils.showDialog(activity, "", message, 0, activity.getString(PayResourceIds.StringRes.mpay__btn_ok), null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4417)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4417);
                        return;
                    }
                    // The dialog is closed first, then the result is sent.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A response error keeps its code through returnErrorResult; any other
                    // exception sends only the message.
                    if (e instanceof ErrorResponseException) {
                        returnErrorResult(activity, (ErrorResponseException) e, resultCode);
                    } else {
                        returnResult(activity, message, resultCode);
                    }
                }
            }, null);
        }
    }

    public static void returnResult(final Activity activity, final String message, final int resultCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, message, resultCode}, null, changeQuickRedirect, true, 4396)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, message, resultCode}, null, changeQuickRedirect, true, 4396);
            return;
        }
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, PayActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing PayActivity in the task to the front,
        // finishing activities above it, and delivers this intent through onNewIntent instead of
        // creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The result code and message travel as the pay_result and pay_msg extras; the message can
        // be empty when it comes from the empty-message path of showErrorDialog.
        intent.putExtra("pay_result", resultCode);
        intent.putExtra("pay_msg", message);
        activity.startActivity(intent);
    }

    public static void returnErrorResult(final Activity activity, final ErrorResponseException errorResponseException, final int resultCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, errorResponseException, resultCode}, null, changeQuickRedirect, true, 4397)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, errorResponseException, resultCode}, null, changeQuickRedirect, true, 4397);
            return;
        }
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, PayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("pay_result", resultCode);
        intent.putExtra("pay_msg", errorResponseException.getMessage());
        // Matches returnResult but takes the message from the exception and adds exception_code,
        // so errorResponseException must not be null.
        intent.putExtra("exception_code", errorResponseException.code);
        activity.startActivity(intent);
    }
}
