/*
 * Retrofit endpoints whose relative paths resolve against the base URL of the client that creates
 * them; both return raw JSON for a mapper to decode.
 */
package com.meituan.topstar.library.debug;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface TopstarDebugService {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("iapps")
    Observable<JsonElement> getUriList(@QueryMap Map<String, String> params);

    @GET("forward_rule.json")
    Observable<JsonElement> getForwardRule();

}
