/*
 * Declares the search HTTP endpoints as Retrofit GET calls that return Observables.
 */
package com.meituan.topstar.library.search.retrofit;

import com.meituan.topstar.library.search.bean.SearchNearbyResult;
import com.meituan.topstar.library.search.bean.SearchSupportCityResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface SearchService {

	@GET("/api/city/openList")
	Observable<SearchSupportCityResult> getSupportCityResultRequest();

	/**
	 * For example, offset 20 and limit 10 add offset=20&limit=10 to the query, beside the latitude
	 * and longitude strings.
	 */
	@GET("/api/hotel/nearby")
	Observable<SearchNearbyResult> getNearbyResultRequest(@Query("latitude") String latitude,
		 @Query("longitude") String longitude, @Query("offset") int offset, @Query("limit") int limit);

}
