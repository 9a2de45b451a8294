/*
 * Declares the Retrofit endpoint that fetches a hotel's photo list with a GET to
 * /api/hotel/pics/list, sending the id as the hotelId query parameter and returning an Observable
 * of HotelAlbumResult.
 */
package com.meituan.topstar.library.hotel.album.retrofit;

import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface AlbumService {

    @GET("/api/hotel/pics/list")
    Observable<HotelAlbumResult> getHotelAlbumRequest(@Query("hotelId") long id);

}
