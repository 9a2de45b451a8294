/*
 * Error callback for the comment request: RxJava passes the failure here, and it is forwarded to
 * HotelCommentModel.onCommentError, which publishes null.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 获取精选评论失败的回调
 */
public final class HotelCommentErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final HotelCommentModel model;

    HotelCommentErrorAction(final HotelCommentModel model) {
        this.model = model;
    }

    @Override
    public final void call(Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 12011)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 12011);
        } else {
            // The raw Action1 receives an Object, so any value that is not a Throwable would throw
            // ClassCastException here.
            Throwable e = (Throwable) data;
            model.onCommentError(e);
        }
    }
}
