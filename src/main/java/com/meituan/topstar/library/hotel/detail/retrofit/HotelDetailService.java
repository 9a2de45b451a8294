/*
 * Declares the four GET endpoints used by a hotel's detail page. Each query parameter name comes
 * from its @Query annotation, and each path is relative to the base URL of whichever Retrofit
 * instance creates the implementation, as HotelDetailRetrofit does.
 */
package com.meituan.topstar.library.hotel.detail.retrofit;

import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelArticleResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface HotelDetailService {

    @GET("api/hotel/detail")
    Observable<HotelDetailResult> getHotelDetailInfo(@Query("hotelId") long hotelId);

    @GET("api/hotel/commentation/pick")
    Observable<HotelCommentResult> getHotelEssentialComments(@Query("hotelId") long hotelId);

    @GET("api/article/hotel/list")
    Observable<HotelArticleResult> getHotelArticles(@Query("hotelId") long hotelId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Coordinates are sent as String query values, so the caller decides how they are formatted.
     */
    @GET("api/hotel/cover")
    Observable<HotelCoverResult> getHotelDetailCover(@Query("hotelId") long hotelId, @Query("latitude") String latitude, @Query("longitude") String longitude);

}
