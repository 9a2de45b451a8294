/*
 * Stand-in for the closed QQ wallet OpenPay SDK (not served by any registry): the API object, with
 * only the members the cashier calls under the SDK's shipped names: a() = is QQ installed,
 * a(String) = does QQ support the API, a(PayApi) = send a pay request, a(Intent, listener) = read
 * QQ's answer. This stand-in answers as a phone without QQ: nothing is installed, nothing is paid.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;


public interface a_2 {
    boolean a();

    boolean a(String api);

    boolean a(com.tencent.mobileqq.openpay.data.pay.a_2 payApi);

    boolean a(Intent intent, b listener);
}
