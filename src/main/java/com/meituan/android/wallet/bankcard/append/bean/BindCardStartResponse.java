/*
 * payToken is handed to the quickbank payer when it is non-empty.
 */
package com.meituan.android.wallet.bankcard.append.bean;

/**
 * 获取绑卡token接口返回
 */
public final class BindCardStartResponse {
    public String payToken;

    public BindCardStartResponse() {

    }
}
