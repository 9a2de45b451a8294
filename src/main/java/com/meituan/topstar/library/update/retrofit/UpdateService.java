/*
 * Declares the update-status request for Retrofit: a GET whose type, name, version and channel
 * arguments become query parameters, with the body converted to an UpdateResult and delivered
 * through an Observable.
 */
package com.meituan.topstar.library.update.retrofit;

import com.meituan.topstar.library.update.bean.UpdateResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface UpdateService {

    @GET("/appupdate/legacy/appstatus")
    Observable<UpdateResult> getUpdateVersion(@Query("type") String type,
                                     @Query("name") String name,
                                     @Query("version") int version,
                                     @Query("channel") String channel);
}
