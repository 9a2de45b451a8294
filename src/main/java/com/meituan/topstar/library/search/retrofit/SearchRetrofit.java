/*
 * Provides one shared SearchService backed by a Retrofit instance configured for the BASE_FSC base
 * URL. getInstance lazily builds the singleton under a class lock. Each request method asks that
 * Retrofit for a SearchService implementation and delegates the call to it, returning the
 * Observable unchanged.
 */
package com.meituan.topstar.library.search.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.search.bean.SearchNearbyResult;
import com.meituan.topstar.library.search.bean.SearchSupportCityResult;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public final class SearchRetrofit implements SearchService {
    public static ChangeQuickRedirect quickRedirect;
	private static SearchRetrofit instance;
	private Retrofit retrofit;

	private SearchRetrofit(Context context) {
		retrofit = RetrofitProvider.getRetrofit(context, RetrofitProvider.BaseUrlType.BASE_FSC);
	}

	/**
	 * The context given on the first call is the only one used; for example, a later call with
	 * another context returns the instance built from the first.
	 */
	public static SearchService getInstance(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 12940)) {
            return (SearchService) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 12940);
        }
        // The outer check skips locking once the instance exists; the inner check stops a second
        // thread that waited on the lock from building another one.
        if (instance == null) {
			synchronized (SearchRetrofit.class) {
				if (instance == null) {
					instance = new SearchRetrofit(context);
				}
			}
		}
		return instance;
	}

	@Override
	public final Observable<SearchNearbyResult> getNearbyResultRequest(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("offset") int offset, @Query("limit") int limit) {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{latitude, longitude, new Integer(offset), new Integer(limit)}, this, quickRedirect, false, 12941)) ? retrofit.create(SearchService.class).getNearbyResultRequest(latitude, longitude, offset, limit) : (Observable) PatchProxy.accessDispatch(new Object[]{latitude, longitude, new Integer(offset), new Integer(limit)}, this, quickRedirect, false, 12941);
	}

	@Override
	public final Observable<SearchSupportCityResult> getSupportCityResultRequest() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12942)) ? retrofit.create(SearchService.class).getSupportCityResultRequest() : (Observable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12942);
	}
}
