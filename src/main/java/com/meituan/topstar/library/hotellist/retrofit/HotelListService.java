/*
 * Declares four GET endpoints, resolved against the base URL of whichever Retrofit creates the
 * service, each returning an rx Observable of the parsed result; method arguments become URL query
 * parameters under the names in the annotations.
 */
package com.meituan.topstar.library.hotellist.retrofit;

import com.meituan.topstar.library.hotellist.bean.CityListResult;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface HotelListService {

    @GET(value = "api/hotel/city/list")
    Observable<CityListResult> getHotelCityListRequest();

    /**
     * Coordinates are sent as the strings given, not parsed; offset and limit page through the
     * results.
     */
    @GET(value = "api/hotel/nearby")
    Observable<HotelListResult> getHotelNearbyRequest(@Query(value = "latitude") String lat,
                                                                    @Query(value = "longitude") String lng,
                                                                    @Query(value = "offset") int offset,
                                                                    @Query(value = "limit") int limit);

    /**
     * Every entry of the map becomes one query parameter, so the caller decides which search keys
     * are sent.
     */
    @GET(value = "api/hotel/search")
    Observable<HotelListResult> getHotelSearchRequest(@QueryMap Map<String, String> params);

    /**
     * Combines category, city and location filters with the same offset and limit paging as the
     * nearby call; FscRetrofitProvider.CategoryListParams carries the first four of these values.
     */
    @GET(value = "api/hotel/list")
    Observable<HotelListResult> getCategoryHotelListRequest(@Query("fscType") int categoryType,
                                                                          @Query("cityId") long cityId,
                                                                          @Query("latitude") String lat,
                                                                          @Query("longitude") String lng,
                                                                          @Query(value = "offset") int offset,
                                                                          @Query(value = "limit") int limit);
}
