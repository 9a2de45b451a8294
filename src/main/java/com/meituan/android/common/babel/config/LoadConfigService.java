/*
 * Declares a Retrofit GET on perf/{subpath} whose JSON reply becomes ConfigData, sending id, OS,
 * app version, OS version, device model, channel and protocol version as query parameters;
 * LogConfigLoader clones the returned Call for each attempt.
 */
package com.meituan.android.common.babel.config;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

//拉去接口
public interface LoadConfigService {

    @GET("perf/{subpath}")
    Call<ConfigData> loadPerfConfig(@Path("subpath") String subpath,
                               @Query("id") String id,
                               @Query("os") String os,
                               @Query("appVersion") String appVersion,
                               @Query("osVersion") String osVersion,
                               @Query("deviceType") String deviceType,
                               @Query("channel") String channel,
                               @Query("version")String version);
}
