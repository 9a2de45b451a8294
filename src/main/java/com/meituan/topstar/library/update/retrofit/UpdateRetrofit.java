/*
 * Answers update-status queries by passing UpdateService calls to a proxy that Retrofit generates
 * from the same interface. The singleton builds its Retrofit once. It uses the call factory from
 * RawCallFactoryHolder, a Gson converter that produces UpdateResult, and an RxJava adapter that
 * subscribes on Schedulers.io(), so requests run off the calling thread.
 */
package com.meituan.topstar.library.update.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RawCallFactoryHolder;
import com.meituan.topstar.library.update.bean.UpdateResult;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class UpdateRetrofit implements UpdateService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UpdateRetrofit instance;
    private Retrofit retrofit;

    private UpdateRetrofit(Context context) {
        this.retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .callFactory(RawCallFactoryHolder.getRawCallFactory(context))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Double-checked creation, where the first context given decides the call factory and later
     * contexts are ignored.
     */
    public static UpdateRetrofit getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12960)) {
            return (UpdateRetrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12960);
        }
        if (instance == null) {
            synchronized (UpdateRetrofit.class) {
                if (instance == null) {
                    instance = new UpdateRetrofit(context);
                }
            }
        }
        return instance;
    }

    /**
     * Makes a new proxy from the stored Retrofit on every call. The returned Observable is cold,
     * so no request is sent until something subscribes. Retrofit reads the query annotations from
     * the interface, so the copies on this method do not shape the request.
     */
    @Override  // UpdateService
    public final Observable<UpdateResult> getUpdateVersion(@Query("type") String type, @Query("name") String name, @Query("version") int version, @Query("channel") String channel) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{type, name, new Integer(version), channel}, this, changeQuickRedirect, false, 12961)) ? retrofit.create(UpdateService.class).getUpdateVersion(type, name, version, channel) : (Observable) PatchProxy.accessDispatch(new Object[]{type, name, new Integer(version), channel}, this, changeQuickRedirect, false, 12961);
    }
}
