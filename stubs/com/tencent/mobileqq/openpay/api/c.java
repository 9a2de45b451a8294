/*
 * Stand-in for the closed QQ wallet OpenPay SDK: its API object. It answers as a phone without
 * mobile QQ: QQ is not installed, no API is supported, a pay request is not sent, and an intent
 * carries no answer from QQ.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

public final class c implements a_2 {

    public c(Context context) {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean a(String api) {
        return false;
    }

    @Override
    public boolean a(com.tencent.mobileqq.openpay.data.pay.a_2 payApi) {
        return false;
    }

    @Override
    public boolean a(Intent intent, b listener) {
        return false;
    }
}
