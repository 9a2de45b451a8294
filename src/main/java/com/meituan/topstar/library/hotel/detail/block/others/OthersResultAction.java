/*
 * Connects the combined article-and-detail stream to the presenter: each merged value is cast to
 * HotelOthersResult and passed to OthersPresenter.onOthersResult.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelOthersResult;

import rx.functions.Action1;

public final class OthersResultAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final OthersPresenter presenter;

    OthersResultAction(OthersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12174)) {
            // The cast matches the Func2 in OthersPresenter.bindBlock, which builds a
            // HotelOthersResult for each emission.
            this.presenter.onOthersResult((HotelOthersResult) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 12174);
        }
    }
}
