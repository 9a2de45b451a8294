/*
 * Declares one POST that sends a raw string body and returns the answer as a string, using "./"
 * relative to the base URL.
 */
package com.meituan.android.mtnb.basicBusiness.proxy.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The page's proxy.send call: the request body posted to the URL the page gave.
 */
public interface SendService {
    @POST("./")
    Call<String> getSendMessage(@Body String requestBody);
}
