/*
 * Retrofit service: getHtmlText sends a GET to the full URL given, with the cookie string as the
 * Cookie header, and returns the raw body, which is buffered unless the method carries @Streaming.
 */
package com.sankuai.meituan.android.knb.ui;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Fetches a page's HTML with the page's cookies (SharkWebView).
 */
public interface LoadHtmlService {
    @GET
    Call<ResponseBody> getHtmlText(@Url String url, @Header("Cookie") String cookies);
}
