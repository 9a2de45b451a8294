package com.meituan.android.offline.request;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.c;

public interface OfflineService {
    @GET("olp-config/ALL/latest.json")
    c<Object> configRequest();

    @Streaming
    @GET
    c<ResponseBody> downloadFile(@Url String url);
}
