/*
 * Error handler for the cover-info stream: clears the result in the view's CoverState and sets the
 * same change flag as CoverResultAction.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import rx.functions.Action1;

public final class CoverErrorAction implements Action1<Throwable> {
    private final CoverPresenter presenter;

    CoverErrorAction(CoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        this.presenter.view.getViewModel().result = null;
        this.presenter.view.getViewModel().setChangedFlag(16777216);
    }
}
