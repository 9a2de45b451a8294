/*
 * Provides one shared AlbumService that forwards calls to a Retrofit-generated implementation,
 * built from RetrofitProvider with the BASE_FSC base URL. getInstance creates the single
 * AlbumRetrofit on first use under a class lock, with one null check before the lock and one
 * inside it. getHotelAlbumRequest hands its call to the generated service.
 */
package com.meituan.topstar.library.hotel.album.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public final class AlbumRetrofit implements AlbumService {
    public static ChangeQuickRedirect patchRedirect;
    private static AlbumRetrofit instance;

    private AlbumService service;

    /**
     * Private, so instances come only from getInstance; the context passed to the first
     * getInstance call builds the Retrofit client, and contexts passed later are ignored.
     */
    private AlbumRetrofit(Context context) {
        service = RetrofitProvider.getRetrofit(context, RetrofitProvider.BaseUrlType.BASE_FSC).create(AlbumService.class);
    }

    public static AlbumService getInstance(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 11992)) {
            return (AlbumService) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 11992);
        }
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // instance when two threads pass the outer check at the same time.
        if (instance == null) {
            synchronized (AlbumRetrofit.class) {
                if (instance == null) {
                    instance = new AlbumRetrofit(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final Observable<HotelAlbumResult> getHotelAlbumRequest(@Query("hotelId") long id) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, 11993)) {
            return (Observable<HotelAlbumResult>) PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, 11993);
        }
        // Returns the generated Observable unchanged; the caller decides when to subscribe.
        return service.getHotelAlbumRequest(id);
    }
}
