/*
 * Sends only the shared base parameters to a path the caller supplies and parses the reply as
 * PaymentInfo.
 */
package com.meituan.android.pay.model.request;

import com.meituan.android.pay.model.bean.PaymentInfo;

public final class SimplePathRequest extends BasePayRequest<PaymentInfo> {

    private String path;

    public SimplePathRequest(String path) {
        this.path = path;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
