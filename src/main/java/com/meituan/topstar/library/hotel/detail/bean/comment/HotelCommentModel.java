/*
 * Fetches a hotel's selected comments through HotelDetailRetrofit and publishes the outcome under
 * the data-source key given to the constructor. Callers set hotelId before the model is triggered.
 * onActivated then runs the request on the io scheduler, delivers on the main thread and binds the
 * subscription to the lifecycle through binder. Success goes through HotelCommentSuccessAction to
 * onCommentResult, failure goes through HotelCommentErrorAction to onCommentError, and both end in
 * publish, with a failure published as null.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.retrofit.HotelDetailRetrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * MVP中的Model层：精选评论
 */
public final class HotelCommentModel extends ModelAction<HotelCommentResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Read when the request is built in onActivated; changing it afterwards does not affect a
     * request already made.
     */
    public long hotelId;

    public HotelCommentModel(Context context, String dataSource, LifecycleTransformers binder) {
        super(dataSource, binder);
        this.context = context;
    }

    /**
     * 获取精选评论，请求绑定到生命周期
     */
    @Override
    protected final void onActivated() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12013)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12013);
        } else {
            // subscribeOn moves the network call off the main thread, observeOn brings the
            // callbacks back to it, and compose ties the subscription to the lifecycle held in
            // binder.
            HotelDetailRetrofit.getInstance(context).getHotelEssentialComments(hotelId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(binder.bindLifecycle())
                    .subscribe(HotelCommentSuccessAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HotelCommentSuccessAction.changeQuickRedirect, true, 12018)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, HotelCommentSuccessAction.changeQuickRedirect, true, 12018)
                            : new HotelCommentSuccessAction(this),
                            HotelCommentErrorAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HotelCommentErrorAction.changeQuickRedirect, true, 12012)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, HotelCommentErrorAction.changeQuickRedirect, true, 12012)
                            : new HotelCommentErrorAction(this));
        }
    }

    void onCommentResult(final HotelCommentResult result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 12015)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 12015);
        } else if (result == null) {
            publish(null);
        } else {
            publish(result);
        }
    }

    void onCommentError(final Throwable e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 12014)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 12014);
        } else {
            // The throwable is dropped, so observers cannot tell a failed request from a null
            // result.
            publish(null);
        }
    }
}
