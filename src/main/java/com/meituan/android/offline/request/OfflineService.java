/*
 * Retrofit endpoint declarations. configRequest fetches the latest offline config JSON from a path
 * relative to the base URL; downloadFile streams a body from a caller-supplied URL.
 */
package com.meituan.android.offline.request;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public interface OfflineService {
    @GET("olp-config/ALL/latest.json")
    Observable<Object> configRequest();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
