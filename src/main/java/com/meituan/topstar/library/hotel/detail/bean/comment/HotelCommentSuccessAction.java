/*
 * Success callback for the comment request: it casts each emitted item to HotelCommentResult and
 * passes it to HotelCommentModel.onCommentResult.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 获取精选评论成功的回调
 */
public final class HotelCommentSuccessAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final HotelCommentModel model;

    HotelCommentSuccessAction(final HotelCommentModel model) {
        this.model = model;
    }

    @Override
    public final void call(final Object otherData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{otherData}, this, changeQuickRedirect, false, 12017)) {
            PatchProxy.accessDispatchVoid(new Object[]{otherData}, this, changeQuickRedirect, false, 12017);
        } else {
            // A null item passes the cast and reaches the model as null; any other type throws
            // ClassCastException.
            final HotelCommentResult result = (HotelCommentResult) otherData;
            model.onCommentResult(result);
        }
    }
}
