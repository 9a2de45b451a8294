/*
 * Stand-in for the closed Alipay SDK pay task (PayTask): a(orderInfo, showLoading) pays and returns
 * the result string. Alipay is not on this device: the payment is cancelled by the user's side
 * ("resultStatus={6001};memo={...};result={}"), never paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public final class b {

    public b(Activity activity) {
    }

    public String a(String orderInfo, boolean showLoading) {
        // Ignores its arguments; PayTask itself runs the payment.
        return "resultStatus={6001};memo={Alipay is not installed};result={}";
    }
}
