/*
 * Retrofit service declaration for the home page. Each method maps to a GET path relative to the
 * base URL of the Retrofit that creates it, and returns an rx Observable of the raw response bean.
 * The paged endpoints take offset and limit query parameters, and the worthy-hotel endpoints take
 * an arbitrary map of query parameters.
 */
package com.meituan.topstar.library.homepage.retrofit;

import com.meituan.topstar.library.homepage.bean.ArticleListResultBean;
import com.meituan.topstar.library.homepage.bean.BestHotelListResult;
import com.meituan.topstar.library.homepage.bean.BestHotelResultBean;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public interface HomePageService {
    /**
     * tagId is sent as a string query parameter; offset and limit page through the list.
     */
    @GET("api/article/list")
    rx.Observable<ArticleListResultBean> getArticleListRequest(@Query("tagId") String tagId,
                                                          @Query("offset") int offset,
                                                          @Query("limit") int limit);


    @GET("api/recommend/article/list")
    rx.Observable<ArticleListResultBean> getDiscoveryArticleListRequest(@Query("offset") int offset,
                                                               @Query("limit") int limit);

    /**
     * 获取当前最优酒店
     */
    @GET("api/bestHotel/currentBestHotel")
    rx.Observable<BestHotelResultBean> getBestHotel();

    /**
     * 获取最优酒店列表
     */
    @GET("api/bestHotel/list")
    rx.Observable<BestHotelListResult> getBestHotelList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Every map entry is sent as its own query parameter; an empty map sends none.
     */
    @GET("api/worthy/hotel/list")
    rx.Observable<HotelListResult> getWorthyHotelList(@QueryMap Map<String, String> filterMap);

    @GET("api/worthy/hotel/pick")
    rx.Observable<HotelListResult> getWorthyHotelPick(@QueryMap Map<String, String> filterMap);
}
