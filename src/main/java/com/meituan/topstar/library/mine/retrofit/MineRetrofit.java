/*
 * Gives the mine feature one shared MineService: a lazily built singleton whose methods each pass
 * their arguments unchanged to a Retrofit-generated MineService built from the Retrofit that
 * RetrofitProvider returns for the BASE_FSC base URL type. Every method first checks the static
 * changeQuickRedirect, and when it is set and PatchProxy reports support for the call, PatchProxy
 * handles it and its result is returned instead. Only the Context from the first getInstance call
 * is used; later contexts are ignored once the instance exists.
 */
package com.meituan.topstar.library.mine.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.mine.bean.CopyRightResult;
import com.meituan.topstar.library.mine.bean.FavoriteArticleListResult;
import com.meituan.topstar.library.mine.bean.FavoriteHotelListResult;
import com.meituan.topstar.library.mine.bean.FeedbackResult;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public final class MineRetrofit implements MineService {

    /**
     * Patch hook checked at the top of each method; while it is null, every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once under the class lock by getInstance and then returned by every later call.
     */
    private static MineRetrofit instance;
    private Retrofit retrofit;

    private MineRetrofit(Context context) {
        // The Retrofit is fetched once per instance, so all four requests from this class share
        // the BASE_FSC base URL type.
        retrofit = RetrofitProvider.getRetrofit(context, RetrofitProvider.BaseUrlType.BASE_FSC);
    }

    public static MineRetrofit getInstance(Context context) {
        // With a redirect installed that PatchProxy says supports this call, the patched result is
        // returned and no instance is created or looked up.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12792)) {
            return (MineRetrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12792);
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MineRetrofit.class) {
                if (instance == null) {
                    instance = new MineRetrofit(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<FeedbackResult> uploadFeedback(@Query("platform") String platform, @Query("version_name") String versionName, @Query("device_name") String deviceName,
            @Query("userid") String userid, @Query("uuid") String uuid, @Query("latitude") String latitude, @Query("longitude") String longitude,
            @Query("cityId") String cityId, @Body RequestBody json) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{platform, versionName, deviceName, userid, uuid, latitude, longitude, cityId, json},
                this, changeQuickRedirect, false, 12794)) {
            return (Observable<FeedbackResult>) PatchProxy.accessDispatch(new Object[]{platform, versionName, deviceName, userid, uuid, latitude, longitude, cityId, json},
                    this, changeQuickRedirect, false, 12794);
        }
        // A MineService proxy is created from the shared Retrofit on each call, and the query
        // values and JSON body go through in the order the interface declares them.
        return retrofit.create(MineService.class).uploadFeedback(platform, versionName, deviceName, userid, uuid, latitude, longitude, cityId, json);
    }

    @Override
    public Observable<CopyRightResult> getCopyRightData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12795)) {
            return (Observable<CopyRightResult>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12795);
        }
        // Same delegation as uploadFeedback, with no parameters to forward.
        return retrofit.create(MineService.class).getCopyRightData();
    }

    @Override
    public Observable<FavoriteHotelListResult> getFavoriteHotelList(@Query("hotelIds") String hotelIds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelIds}, this, changeQuickRedirect, false, 12796)) {
            return (Observable<FavoriteHotelListResult>) PatchProxy.accessDispatch(new Object[]{hotelIds}, this, changeQuickRedirect, false, 12796);
        }
        // The ids are forwarded as one string in the hotelIds query parameter.
        return retrofit.create(MineService.class).getFavoriteHotelList(hotelIds);
    }

    @Override
    public Observable<FavoriteArticleListResult> getFavoriteArticleList(@Query("ids") String articleIds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{articleIds}, this, changeQuickRedirect, false, 12797)) {
            return (Observable<FavoriteArticleListResult>) PatchProxy.accessDispatch(new Object[]{articleIds}, this, changeQuickRedirect, false, 12797);
        }
        // The parameter is called articleIds here but is sent under the query name ids.
        return retrofit.create(MineService.class).getFavoriteArticleList(articleIds);
    }
}
