/*
 * Declares the mine feature's HTTP calls for Retrofit: each method's annotations give the verb,
 * path and parameter names, and each returns an rx Observable of a parsed result bean.
 * MineRetrofit builds an implementation of this interface and forwards its own calls to it.
 */
package com.meituan.topstar.library.mine.retrofit;

import com.meituan.topstar.library.mine.bean.CopyRightResult;
import com.meituan.topstar.library.mine.bean.FavoriteArticleListResult;
import com.meituan.topstar.library.mine.bean.FavoriteHotelListResult;
import com.meituan.topstar.library.mine.bean.FeedbackResult;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface MineService {

    /**
     * Feedback is a POST whose descriptive fields travel in the query string while the RequestBody
     * is the payload, so this header declares that body as UTF-8 JSON.
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8"
    })
    @POST("/api/feedback")
    Observable<FeedbackResult> uploadFeedback(
            @Query(value = "platform") String platform, @Query(value = "version_name") String versionName,
            @Query(value = "device_name") String deviceName, @Query(value = "userid") String userid,
            @Query(value = "uuid") String uuid, @Query(value = "latitude") String latitude, @Query(value = "longitude") String longitude,
            @Query(value = "cityId") String cityId, @Body RequestBody json);

    @GET("/api/about/copyright")
    Observable<CopyRightResult> getCopyRightData();

    @GET("/api/collection/hotel/list")
    Observable<FavoriteHotelListResult> getFavoriteHotelList(@Query("hotelIds") String hotelIds);

    @GET("/api/collection/article/list")
    Observable<FavoriteArticleListResult> getFavoriteArticleList(@Query("ids") String articleIds);
}
