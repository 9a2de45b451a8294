package com.meituan.topstar.library.debug;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.c;

public interface TopstarDebugService {

    @GET("iapps")
    c<JsonElement> getUriList(@QueryMap Map<String, String> params);

    @GET("")
    c<JsonElement> getForwardRule();

}
