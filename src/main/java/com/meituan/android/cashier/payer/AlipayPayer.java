/*
 * Hands an encoded order string to the Alipay client. pay builds a per-call nested
 * alipay.AlipayPayer for the activity and trade number and attaches an AlipayResultListener. If
 * the checker reports the Alipay app missing, it starts UpdateCheckTask. Otherwise it decodes
 * payInfo and has a service client run the call on a new thread. Outcomes return through the
 * listener, which maps them onto callback. Each listener method does nothing when callback is
 * null, so callback must be set before pay.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.meituan.android.cashier.alipay.AlipayServiceClient;
import com.meituan.android.cashier.alipay.ServiceCallRunnable;
import com.meituan.android.cashier.alipay.UpdateCheckTask;
import com.meituan.android.paycommon.lib.utils.Base64Utils;
import com.meituan.android.cashier.callbacks.CashierCallback;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AlipayPayer extends Payer {

    /**
     * Hot-patch hook for pay. When set and it claims the call, pay delegates to the patch and
     * returns.
     */
    public static ChangeQuickRedirect patchRedirect7;
    /**
     * Receives success, cancel or error from AlipayResultListener. When it is null, outcomes are
     * silently dropped.
     */
    public CashierCallback callback;

    public AlipayPayer() {
        super();
    }

    @Override
    public final void pay(Activity activity, final DirectPayParams payParams, String payInfo) {
        if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{activity, payParams, payInfo}, this, patchRedirect7, false, 410)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, payParams, payInfo}, this, patchRedirect7, false, 410);
            return;
        }
        // A fresh nested payer is made on each call, so no listener or state carries over between
        // payments.
        com.meituan.android.cashier.alipay.AlipayPayer a2 = new com.meituan.android.cashier.alipay.AlipayPayer(activity, payParams.tradeNo);
        a2.paymentListener = new AlipayResultListener((byte) 0);
        // A patch registered on the nested payer's class can take over the whole remaining flow,
        // including the install check.
        if (com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect != null
                && PatchProxy.isSupport(new Object[]{payInfo}, a2, com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect, false, 28)) {
            PatchProxy.accessDispatchVoid(new Object[]{payInfo}, a2, com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect, false, 28);
        } else if (!a2.checker.isInstalled()) {
            if (com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect != null
                    && PatchProxy.isSupport(new Object[0], a2, com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect, false, 29)) {
                PatchProxy.accessDispatchVoid(new Object[0], a2, com.meituan.android.cashier.alipay.AlipayPayer.patchRedirect, false, 29);
            } else {
                AsyncTask task = new UpdateCheckTask(a2);
                Void[] noParams = new Void[0];
                // Running on THREAD_POOL_EXECUTOR lets the task run in parallel rather than on
                // AsyncTask's default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noParams);
            }
        } else {
            try {
                // The order info arrives encoded and is passed to the Alipay service on a worker thread
                String orderInfo = new String(Base64Utils.decode(payInfo));
                AlipayServiceClient client = new AlipayServiceClient();
                Handler handler = a2.resultHandler;
                Activity hostActivity = a2.activity;
                if (AlipayServiceClient.patchRedirect != null && PatchProxy.isSupport(new Object[]{orderInfo, handler,
                        new Integer(1), hostActivity}, client, AlipayServiceClient.patchRedirect, false, 63)) {
                    ((Boolean) PatchProxy.accessDispatch(new Object[]{orderInfo, handler, new Integer(1), hostActivity}, client,
                            AlipayServiceClient.patchRedirect, false, 63)).booleanValue();
                } else if (!client.bound) {
                    client.bound = true;
                    client.activity = hostActivity;
                    // The service is bound only when no remote service reference is held yet.
                    if (client.remoteService == null) {
                        client.activity.bindService(new Intent(com.alipay.android.app.a_2.class.getName()), client.serviceConnection, 1);
                    }
                    // bindService completes asynchronously, so the connection may not be ready
                    // when this thread starts. The handler carries results back from the worker.
                    new Thread(new ServiceCallRunnable(client, orderInfo, handler, 1)).start();
                }
            } catch (Exception e) {
                if (a2.paymentListener != null) {
                    a2.paymentListener.onError(e);
                } else {
                    ToastUtils.showToast((Context) a2.activity, (Object) e.getMessage(), false);
                }
            }
        }
    }

    /**
     * Inner, non-static class, so it reads the enclosing payer's callback at the moment each
     * result arrives.
     */
    private final class AlipayResultListener implements PayResultListener {
        public static ChangeQuickRedirect patchRedirect;

        private AlipayResultListener() {
        }

        /**
         * The byte argument is ignored. This constructor only delegates to the private no-arg one.
         */
        AlipayResultListener(byte b) {
            this();
        }

        @Override
        public final void onSuccess(String payResultMsg) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{payResultMsg}, this, patchRedirect, false, 398)) {
                PatchProxy.accessDispatchVoid(new Object[]{payResultMsg}, this, patchRedirect, false, 398);
            } else if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public final void onFailure(String str) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, 399)) {
                PatchProxy.accessDispatchVoid(new Object[]{str}, this, patchRedirect, false, 399);
            } else if (callback != null) {
                // A failure message containing this text is reported as a cancel, and any other
                // text becomes an error. str must be non-null, because contains would otherwise
                // throw NullPointerException.
                if (str.contains("取消")) {
                    callback.onCancel();
                } else {
                    callback.onError(new Exception(str));
                }
            }
        }

        @Override
        public final void onError(Exception e2) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{e2}, this, patchRedirect, false, 401)) {
                PatchProxy.accessDispatchVoid(new Object[]{e2}, this, patchRedirect, false, 401);
            } else if (callback != null) {
                // The incoming exception is discarded, and the callback gets a new Exception with
                // a fixed message instead.
                callback.onError(new Exception("支付出错了"));
            }
        }
    }
}
