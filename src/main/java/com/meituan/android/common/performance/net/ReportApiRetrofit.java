/*
 * Lazily builds the Retrofit client for the performance server's config endpoint. It uses the call
 * factory the app set, or a URL-connection factory when none is set. The base URL is passed
 * through ForwardRules with the app context when the client is built, not per request.
 * setCallFactory and release discard the cached instance, so the next getInstance rebuilds it.
 */
package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.utils.ForwardRules;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

/** The performance server's API: the monitor's config. */
public class ReportApiRetrofit {
    private static final String BASE_URL = "http://perf-collector.example/";
    /**
     * Stays null until the app supplies a factory; release clears it again.
     */
    private static RawCall.Factory sCallFactory;
    private static ReportApiRetrofit sInstance;

    private final ReportApi api;

    interface ReportApi {
        @GET("api/config")
        Call<Configuration.ConfigResult> getConfig(@QueryMap Map<String, String> params);
    }

    public static synchronized void setCallFactory(RawCall.Factory factory) {
        sCallFactory = factory;
        // Clearing the instance makes the new factory take effect on the next getInstance.
        sInstance = null;
    }

    public static synchronized ReportApiRetrofit getInstance() {
        if (sInstance == null) {
            // A factory set later does not affect an instance that already exists until
            // setCallFactory discards it.
            sInstance = new ReportApiRetrofit(sCallFactory != null ? sCallFactory : UrlConnectionCallFactory.create());
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
        sCallFactory = null;
    }

    private ReportApiRetrofit(RawCall.Factory factory) {
        api = new Retrofit.Builder()
                .baseUrl(ForwardRules.apply(PerformanceManager.getContext(), BASE_URL))
                .callFactory(factory)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReportApi.class);
    }

    /**
     * Returns the call without running it; the query parameters are taken from params.
     */
    public Call<Configuration.ConfigResult> getConfig(Map<String, String> params) {
        return api.getConfig(params);
    }
}
