package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TypedSubscribeAction implements rx.c.a_2 {

    private final AccountPresenter presenter;

    TypedSubscribeAction(final AccountPresenter presenter, final AccountPresenter.LockRequest lockRequest) {
        this.presenter = presenter;
        state = lockRequest;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3650)) {
            AccountPresenter.access$3200(presenter, state, (rx.i) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3650);
        }
    }

    private final AccountPresenter.LockRequest state;
}
