/*
 * Wraps a SendService that ServiceRegistry2's Retrofit factory builds with the caller's URL as its
 * base. Each instance targets one endpoint, and send returns a Call that has not yet run.
 */
package com.meituan.android.mtnb.basicBusiness.proxy.service;

import com.meituan.android.mtnb.ServiceRegistry2;
import com.sankuai.meituan.retrofit2.Call;

/**
 * send 接口使用类
 */
public final class SendApiClient {

    private final SendService sendService;

    public SendApiClient(String url) {
        sendService = ServiceRegistry2
                .createRetrofit(url).create(SendService.class);
    }

    public final Call<String> send(String requestBody) {
        return sendService.getSendMessage(requestBody);
    }
}
