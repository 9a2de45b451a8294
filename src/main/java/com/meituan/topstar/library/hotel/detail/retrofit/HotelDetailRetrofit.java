/*
 * Wraps a Retrofit-built HotelDetailService in a lazily created, process-wide singleton that
 * exposes the same four hotel-detail calls. getInstance builds the underlying service once,
 * against the BASE_FSC base URL from RetrofitProvider. Each method forwards its arguments
 * unchanged to that service and returns its Observable. Every public method first offers the call
 * to PatchProxy through changeQuickRedirect, and runs its own body only when no patch handles it.
 */
package com.meituan.topstar.library.hotel.detail.retrofit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelArticleResult;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 描述：酒店详情页的网络请求类
 *
 */
public final class HotelDetailRetrofit implements HotelDetailService {
    /**
     * Patch hook shared by all methods here. While it is null, or while PatchProxy.isSupport
     * declines a call, the method's own body runs; otherwise PatchProxy.accessDispatch supplies
     * the result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HotelDetailService service;

    private HotelDetailRetrofit(Context context) {
        // The Context is read only here, so the context passed to the first getInstance call
        // decides which Retrofit instance backs every later request.
        service = RetrofitProvider.getRetrofit(context, RetrofitProvider.BaseUrlType.BASE_FSC).create(HotelDetailService.class);
    }

    private static HotelDetailRetrofit instance;

    public static HotelDetailRetrofit getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12208)) {
            return (HotelDetailRetrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12208);
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second one. Context
        // arguments passed to later calls are ignored.
        if (instance == null) {
            synchronized (HotelDetailRetrofit.class) {
                if (instance == null) {
                    instance = new HotelDetailRetrofit(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final Observable<HotelDetailResult> getHotelDetailInfo(@Query("hotelId") long hotelId) {
        // Primitive arguments are boxed into the Object array that PatchProxy expects, and the
        // same array contents go to both isSupport and accessDispatch.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId)}, this, changeQuickRedirect, false, 12209)) {
            return (Observable<HotelDetailResult>) PatchProxy.accessDispatch(new Object[]{new Long(hotelId)}, this, changeQuickRedirect, false, 12209);
        } else {
            return service.getHotelDetailInfo(hotelId);
        }
    }

    @Override
    public final Observable<HotelCommentResult> getHotelEssentialComments(@Query("hotelId") long hotelId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId)}, this, changeQuickRedirect, false, 12210)) {
            return (Observable<HotelCommentResult>) PatchProxy.accessDispatch(new Object[]{new Long(hotelId)}, this, changeQuickRedirect, false, 12210);
        } else {
            return service.getHotelEssentialComments(hotelId);
        }
    }

    @Override
    public final Observable<HotelArticleResult> getHotelArticles(@Query("hotelId") long hotelId, @Query("offset") int offset, @Query("limit") int limit) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), new Integer(offset), new Integer(limit)}, this, changeQuickRedirect, false, 12211)) {
            return (Observable<HotelArticleResult>) PatchProxy.accessDispatch(new Object[]{new Long(hotelId), new Integer(offset), new Integer(limit)}, this, changeQuickRedirect, false, 12211);
        } else {
            // Arguments pass straight through as query parameters; for example, hotelId 7, offset
            // 20 and limit 10 become hotelId=7, offset=20 and limit=10 on api/article/hotel/list.
            return service.getHotelArticles(hotelId, offset, limit);
        }
    }

    @Override
    public final Observable<HotelCoverResult> getHotelDetailCover(@Query("hotelId") long hotelId, @Query("latitude") String latitude, @Query("longitude") String longitude) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), latitude, longitude}, this, changeQuickRedirect, false, 12212)) {
            return (Observable<HotelCoverResult>) PatchProxy.accessDispatch(new Object[]{new Long(hotelId), latitude, longitude}, this, changeQuickRedirect, false, 12212);
        } else {
            return service.getHotelDetailCover(hotelId, latitude, longitude);
        }
    }

}
