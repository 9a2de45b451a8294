/*
 * Pays through the Alipay SDK. pay starts a background thread that runs the SDK pay task on the
 * params string. That thread posts the raw result string as a message with what 1 to a Handler
 * created in pay. The handler parses the message with AlipayResult and maps its status onto
 * callback. payparams is not used.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlipaySdkPayer extends Payer {
    
    public static ChangeQuickRedirect patchRedirect9;
    public CashierCallback callback;

    public AlipaySdkPayer() {
        super();
    }

    @Override
    public final void pay(final Activity activity, DirectPayParams payparams, final String params) {
        if (patchRedirect9 != null && PatchProxy.isSupport(new Object[]{activity, payparams, params}, this, patchRedirect9, false, 408)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, payparams, params}, this, patchRedirect9, false, 408);
            return;
        }
        // A Handler built with no arguments binds to the calling thread's Looper. pay must
        // therefore run on a thread that has one, normally the main thread, where results are then
        // delivered.
        final Handler handler = new Handler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void handleMessage(Message msg) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 406)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, this, patchRedirect, false, 406);
                    return;
                }
                // Only what 1 is acted on. Other messages are ignored.
                switch (msg.what) {
                    case 1:
                        AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                        String resultStatus = alipayResult.resultStatus;
                        String result = alipayResult.memo;

                        // Status "9000" calls onSuccess and "6001" calls onCancel. Any other
                        // status, null included (for example "4000"), calls onFailure with the
                        // memo text. callback is used without a null check here, so it must be set
                        // before the result arrives.
                        if ("9000".equals(resultStatus)) {
                            callback.onSuccess();
                        } else if ("6001".equals(resultStatus)) {
                            callback.onCancel();
                        } else {
                            callback.onFailure(result);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        final Runnable payRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 415)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 415);
                    return;
                }
                // Runs off the main thread, because the SDK call blocks until a result string is
                // returned.
                try {
                    com.alipay.sdk.app.b payTask = new com.alipay.sdk.app.b(activity);
                    String result = payTask.a(params, false);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
