/*
 * Subscriber for values on the comments key, which hands each one to
 * HotelCommentPresenter.commentResultAction on the presenter given at construction.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;

import rx.functions.Action1;

/**
 * 设置精选评论的回调
 */
public final class HotelCommentResultAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final HotelCommentPresenter presenter;

    @Override
    public final void call(final Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 12021)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 12021);
        } else {
            // A null value passes the cast and is stored as null by the presenter; any other
            // non-result type throws ClassCastException.
            presenter.commentResultAction((HotelCommentResult) result);
        }
    }

    HotelCommentResultAction(final HotelCommentPresenter presenter) {
        this.presenter = presenter;
    }
}
