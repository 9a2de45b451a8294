/*
 * Keeps one Retrofit built by RetrofitProvider for the FSC base URL and turns two hotel list calls
 * into rx Observables through HotelListService.
 */
package com.meituan.topstar.library.hotellist.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider.BaseUrlType;
import com.meituan.topstar.library.hotel.album.retrofit.AlbumRetrofit;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;

import rx.Observable;

/**
 * Singleton holder of the Retrofit instance for the FSC base url.
 */
public final class FscRetrofitProvider {

    /**
     * Created lazily by getInstance and then kept for the life of the process, so the Context
     * passed on the first successful call is the one the Retrofit is built with; later Contexts
     * are ignored.
     */
    private static FscRetrofitProvider instance;
    public Retrofit retrofit;
    public static ChangeQuickRedirect changeQuickRedirect;

    private FscRetrofitProvider(Context context) {
        this.retrofit = RetrofitProvider.getRetrofit(context, BaseUrlType.BASE_FSC);
    }

    public static FscRetrofitProvider getInstance(Context context) {
        // When a ChangeQuickRedirect is installed and PatchProxy reports support for index 12603,
        // the instance comes from that dispatch instead of the lazy path below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12603)) {
            return (FscRetrofitProvider) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12603);
        } else if (instance == null) {
            synchronized (AlbumRetrofit.class) {
                // Second check under the lock, so two threads that both saw null build only one
                // provider.
                if (instance == null) {
                    instance = new FscRetrofitProvider(context);
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    public final Observable<HotelListResult> getHotelNearbyRequest(String latitude, String longitude, int offset, int limit) {
        // Creates a HotelListService from the shared Retrofit on every call and passes the
        // arguments straight through as query values.
        return retrofit.create(HotelListService.class).getHotelNearbyRequest(latitude, longitude, offset, limit);
    }

    public final Observable<HotelListResult> getHotelSearchRequest(Map<String, String> params) {
        return retrofit.create(HotelListService.class).getHotelSearchRequest(params);
    }

    /**
     * Plain holder whose fields line up with the fscType, cityId, latitude and longitude queries
     * of the category list endpoint.
     */
    public static final class CategoryListParams {
        public int fscType;
        public long cityId;
        public String latitude, longitude;
    }
}
