/*
 * Builds a Retrofit client for one of three base URLs chosen by BaseUrlType. Every client shares
 * the cached call factory, the app-wide Gson converter and an RxJava adapter that subscribes calls
 * on the io scheduler. Each call builds a fresh client and overwrites the static field, so the
 * field holds only the latest build. Each caller receives the client for the type it asked for.
 */
package com.meituan.topstar.library.base.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.GsonManager;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public final class RetrofitProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Retrofit retrofit;

    private RetrofitProvider() {
    }

    public static synchronized Retrofit getRetrofit(Context context, BaseUrlType baseUrlType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, baseUrlType}, null, changeQuickRedirect, true, 12707)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context, baseUrlType}, null, changeQuickRedirect, true, 12707);
        }
        // A second redirect id can supply the client itself; that client is stored in the field
        // and returned just as a built one would be.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, baseUrlType}, null, changeQuickRedirect, true, 12706)) {
            retrofit = (Retrofit) PatchProxy.accessDispatch(new Object[]{context, baseUrlType}, null, changeQuickRedirect, true, 12706);
        } else {
            Retrofit.Builder builder;
            if (baseUrlType == BaseUrlType.AWP) {
                builder = new Retrofit.Builder().baseUrl("http://awp-assets.example/hfe/fep/");
            } else if (baseUrlType == BaseUrlType.IJUMP) {
                builder = new Retrofit.Builder().baseUrl("http://ijump.example/");
            } else {
                // Any other value, BASE_FSC or null, falls through to this default base URL.
                builder = new Retrofit.Builder().baseUrl("https://fsc.example");
            }
            // With this adapter, service methods returning Observable run their request on an io
            // thread, so results arrive off the main thread unless the caller adds observeOn.
            retrofit = builder.callFactory(RawCallFactoryHolder.getRawCallFactory(context))
                    .addConverterFactory(GsonConverterFactory.create(GsonManager.getInstance().gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        return retrofit;
    }

    public enum BaseUrlType {
        BASE_FSC, AWP,IJUMP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
