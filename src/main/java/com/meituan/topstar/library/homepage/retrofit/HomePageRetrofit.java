/*
 * Gateway to the home-page HTTP endpoints. getInstance lazily builds one object that holds a
 * Retrofit configured for the BASE_FSC URL type, and each request method creates a HomePageService
 * proxy from it and returns an rx Observable. The article methods chain each response through the
 * extractor functions, which call back into the package-private extract methods here to unwrap the
 * bean's data, so subscribers get the list itself or null. The hotel methods return the raw
 * HotelListResult unchanged.
 */
package com.meituan.topstar.library.homepage.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.homepage.bean.ArticleListResultBean;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;
import com.meituan.topstar.library.homepage.bean.BestHotelResultBean;
import com.meituan.topstar.library.hotel.album.retrofit.AlbumRetrofit;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public final class HomePageRetrofit {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Once set, it is never replaced, so later callers get the Retrofit built from the first
     * caller's context whatever context they pass.
     */
    private static HomePageRetrofit instance;

    public Retrofit retrofit;

    private HomePageRetrofit(Context context) {
        retrofit = RetrofitProvider.getRetrofit(context, RetrofitProvider.BaseUrlType.BASE_FSC);
    }


    public static HomePageRetrofit getInstance(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 12423)) {
            return (HomePageRetrofit) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 12423);
        } else {
            // Double-checked creation: the outer test skips locking after the first call, and the
            // inner test stops two threads that both saw null from building two instances.
            if (instance == null) {
                synchronized (AlbumRetrofit.class) {
                    if (instance == null) {
                        instance = new HomePageRetrofit(context);
                    }
                }
            }
            return instance;
        }
    }

    public final rx.Observable<HotelListResult> getWorthyHotelList(@QueryMap Map<String, String> filterMap) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{filterMap}, this, patchRedirect, false, 12428)) {
            return (rx.Observable<HotelListResult>) PatchProxy.accessDispatch(new Object[]{filterMap}, this, patchRedirect, false, 12428);
        } else {
            // A new service proxy is created on every call; each filter map entry becomes a query
            // parameter of the request.
            return retrofit.create(HomePageService.class).getWorthyHotelList(filterMap);
        }
    }

    public final rx.Observable<HotelListResult> getWorthyHotelPick(@QueryMap Map<String, String> filterMap) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{filterMap}, this, patchRedirect, false, 12429)) {
            return (rx.Observable<HotelListResult>) PatchProxy.accessDispatch(new Object[]{filterMap}, this, patchRedirect, false, 12429);
        } else {
            return retrofit.create(HomePageService.class).getWorthyHotelPick(filterMap);
        }
    }

    /**
     * Articles of one tag (the Q&A block asks for tag "2"), as a list.
     */
    public final rx.Observable<List<ArticleBean>> getArticleList(String tagId, int offset, int limit) {
        // Emits the bean's data list, or null when the response bean is null; a request error
        // passes through map unchanged to the subscriber.
        return retrofit.create(HomePageService.class).getArticleListRequest(tagId, offset, limit)
                .map(ArticleListExtractor.getInstance());
    }

    /**
     * The recommended articles of the discovery block, as a list.
     */
    public final rx.Observable<List<ArticleBean>> getDiscoveryArticleList(int offset, int limit) {
        return retrofit.create(HomePageService.class).getDiscoveryArticleListRequest(offset, limit)
                .map(DiscoveryArticleListExtractor.getInstance());
    }

    /**
     * 取出文章列表，结果为空时返回null
     */
    static List extractArticleList(ArticleListResultBean resultBean) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{resultBean}, null, patchRedirect, true, 12432)) {
            return (List) PatchProxy.accessDispatch(new Object[]{resultBean}, null, patchRedirect, true, 12432);
        } else {
            // A null bean yields null rather than an exception; a non-null bean returns getData's
            // value as is.
            if (resultBean != null) {
                return resultBean.getData();
            }
            return null;
        }
    }

    /**
     * 取出发现页文章列表，结果为空时返回null
     */
    static List extractDiscoveryArticleList(ArticleListResultBean resultBean) {
        // Same logic as extractArticleList; DiscoveryArticleListExtractor calls this one.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{resultBean}, null, patchRedirect, true, 12431)) {
            return (List) PatchProxy.accessDispatch(new Object[]{resultBean}, null, patchRedirect, true, 12431);
        } else {
            if (resultBean != null) {
                return resultBean.getData();
            }
            return null;
        }
    }

    /**
     * 取出最优酒店，结果为空时返回null
     */
    static BestHotelBean extractBestHotel(BestHotelResultBean resultBean) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{resultBean}, null, patchRedirect, true, 12430)) {
            return (BestHotelBean) PatchProxy.accessDispatch(new Object[]{resultBean}, null, patchRedirect, true, 12430);
        } else {
            // Null input gives a null hotel, which map then emits to subscribers.
            if (resultBean != null) {
                return resultBean.getData();
            }
            return null;
        }
    }
}
