/*
 * Base for barcode cashier screens that run WeChat no-password pay, turning cashier callbacks into
 * a return to BarCodeActivity. onSuccess and onFailure bring BarCodeActivity back with result 1 or
 * 2. onError shows a message and then either returns or passes the error to ErrorHandler. The
 * remaining overrides give the superclass the guide URL, the request that checks the opening, and
 * the layouts for the two dialogs. Every callback first checks that the activity is not destroyed,
 * so a reply that arrives late changes nothing on a closed screen.
 */
package com.meituan.android.barcodecashier.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.BarCodeActivity;
import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.request.QueryWxnpOpenRequest;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.wxpay.MTWxNoPwdPayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BarCodeBaseActivity extends MTWxNoPwdPayBaseActivity implements
        CashierCallback {

    /**
     * Patch hook; when it is set and PatchProxy supports the call, each method below passes its
     * arguments to PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onSuccess() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6649)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6649);
                return;
            }
        }

        if (!isActive()) {
            return;
        }

        // Result 1 marks success for BarCodeActivity, which receives it in the result extra.
        returnToBarCode(1);
    }

    @Override
    public final void onFailure(final String message) {

        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                    6650)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect,
                        false, 6650);
                return;
            }
        }

        if (!isActive()) {
            return;
        }

        // A null or empty message skips the toast but still returns with result 2.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast((Context) this, (Object) message);
        }

        returnToBarCode(2);
    }

    /**
     * Shows only a toast with the pay-cancel string; no dialog is built here, and nothing happens
     * once the activity is destroyed.
     */
    public void showWechatPayResultDialog() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6651)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6651);
                return;
            }
        }

        if (!isActive()) {
            return;
        }

        ToastUtils.showToast((Context) this, (Object) R.string.barcode__pay_cancel);
    }

    @Override
    public void onError(Exception e) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 6652)) {
                PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false,
                        6652);
                return;
            }
        }

        if (!isActive()) {
            return;
        }

        if (e instanceof ErrorResponseException) {
            ErrorResponseException errorResponseException = (ErrorResponseException) e;
            if (changeQuickRedirect != null) {
                // If this inner patch check dispatches, it returns from onError as a whole.
                if (PatchProxy.isSupport(new Object[]{errorResponseException}, this, changeQuickRedirect, false, 6653)) {
                    PatchProxy.accessDispatchVoid(new Object[]{errorResponseException}, this, changeQuickRedirect, false, 6653);
                    return;
                }
            }

            // Code 117003 shows the server message and returns with result 1, the same as
            // onSuccess. Other server errors go to ErrorHandler with BarCodeActivity as the
            // target.
            if (117003 == errorResponseException.code) {
                ToastUtils.showToast((Context) this, (Object) errorResponseException.getMessage());
                returnToBarCode(1);
            } else {
                ErrorHandler.handleException(this, errorResponseException, BarCodeActivity.class);
            }
        } else {
            // Any other exception only shows the pay-later toast and leaves the user on this
            // screen.
            ToastUtils.showToast((Context) this, (Object) R.string.barcode__error_msg_pay_later);
        }
    }

    private void returnToBarCode(int result) {

        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 6654)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 6654);
                return;
            }
        }

        Intent intent = new Intent(BarCodeBaseActivity.this, BarCodeActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing BarCodeActivity and
        // hands the intent to that instance through onNewIntent instead of creating a second one.
        // When no such instance exists, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The value is 1 after success or error code 117003, and 2 after failure.
        intent.putExtra("result", result);
        startActivity(intent);
    }

    private boolean isActive() {
        // destroyed comes from the superclass, and every callback checks it so that replies
        // arriving after teardown do nothing.
        return !destroyed;
    }

    @Override
    public final String getOpenWebviewUrl() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6655)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6655);
            }
        }

        // Null when the superclass holds no guide info, meaning there is no page to open.
        return guideInfo != null ? guideInfo.guideUrl : null;
    }

    @Override
    public final ParamsRequest getPayRequester() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6656)) {
                return (ParamsRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6656);
            }
        }

        // A new request is built on each call from the superclass's openUrl and wxPayToken as they
        // are at that moment, with the fixed source string meituan-paycode.
        return new QueryWxnpOpenRequest(openUrl, wxPayToken, "meituan-paycode");
    }

    @Override
    public final int getFailDialogLayoutId() {
        // Layout given to the superclass for its failure dialog; the next method gives the success
        // one.
        return R.layout.paycommon__open_wechatpaywithoutpsw_fail;
    }

    @Override
    public final int getSuccessDialogLayoutId() {
        return R.layout.paycommon__open_wechatpay_without_psw_success;
    }

}
