/*
 * Takes the payment app's callback intent and passes it, with this activity, to the API object
 * left by QQPayApiFactory.createApi. This class's own a method sends a response's code and message
 * as a local broadcast and closes the activity.
 */
package com.meituan.android.cashier.qqpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QQPayCallbackActivity extends PayBaseActivity implements com.tencent.mobileqq.openpay.api.b {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied from QQPayApiFactory once in onCreate, so a later createApi call does not change the
     * instance this activity uses.
     */
    com.tencent.mobileqq.openpay.api.a_2 qqPayApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19);
            return;
        }
        super.onCreate(savedInstanceState);
        qqPayApi = QQPayApiFactory.qqPayApi;
        // With no API object there is nothing to pass the intent to, so the activity closes
        // instead of staying open empty.
        if (qqPayApi != null) {
            qqPayApi.a(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 20)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 20);
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback, since onCreate only saw the
        // first one.
        setIntent(intent);
        if (qqPayApi != null) {
            qqPayApi.a(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public final void a(com.tencent.mobileqq.openpay.data.base.b baseResp) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{baseResp}, this, changeQuickRedirect, false, 21)) {
            PatchProxy.accessDispatchVoid(new Object[]{baseResp}, this, changeQuickRedirect, false, 21);
            return;
        }
        // Only receivers registered with LocalBroadcastManager for this action in the same process
        // get the result; baseResp.c goes under the code key and baseResp.d under the message key.
        Intent intent = new Intent("com.sankuai.meituan.cashier.qqpay.result");
        intent.putExtra("qq_pay_result_code", baseResp.c);
        intent.putExtra("qq_pay_result_message", baseResp.d);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }
}
