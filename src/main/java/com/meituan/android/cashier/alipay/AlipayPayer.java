/*
 * Holds the state of one payment attempt: the Activity, the order string, an install checker, a
 * progress dialog used by UpdateCheckTask, and the listener that is told the outcome.
 * resultHandler receives a worker's Message whose what is 1 and whose obj is the raw result
 * string. It parses that string with PayResult and calls exactly one listener method. The Handler
 * is built with no Looper argument, so it binds to the thread that constructs the AlipayPayer, and
 * that thread must have a Looper.
 */
package com.meituan.android.cashier.alipay;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.cashier.payer.PayResultListener;

public final class AlipayPayer {
    public static ChangeQuickRedirect patchRedirect;

    public Activity activity;
    public final AlipayInstallChecker checker;
    /**
     * Created in UpdateCheckTask's onPrepare and dismissed in its onFinish.
     */
    ProgressDialog progressDialog;
    String orderInfo;
    public PayResultListener paymentListener;
    public Handler resultHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            try {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        try {
                            // A malformed result does not throw here, because PayResult's getters
                            // catch their own parse errors. A garbled string therefore usually
                            // ends in onFailure with the default message rather than in onError.
                            PayResult payResult = new PayResult(result);
                            String statusMessage = payResult.getStatusMessage();
                            boolean isPayed = payResult.isPayed();

                            if (isPayed) {
                                if (paymentListener != null) {
                                    // On success the listener receives the original order string,
                                    // not the result text.
                                    paymentListener.onSuccess(orderInfo);
                                }
                            } else {
                                if (paymentListener != null) {
                                    paymentListener.onFailure(statusMessage);
                                }
                            }

                        } catch (Exception e) {
                            if (paymentListener != null) {
                                paymentListener.onError(e);
                            }
                        }
                        break;
                    // Messages with any other what value are ignored, apart from the base handler
                    // call below.
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AlipayPayer(Activity _act, String _orderInfo) {
        orderInfo = _orderInfo;
        activity = _act;
        // The checker uses the Activity as its Context.
        checker = new AlipayInstallChecker(activity);
    }
}
