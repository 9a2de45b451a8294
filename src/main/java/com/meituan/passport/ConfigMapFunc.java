package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ConfigMapFunc implements Func1 {

    private final AccountPresenter presenter;

    ConfigMapFunc(final AccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3345)) ? AccountPresenter.access$1900(presenter, (AccountPresenter.LockRequest) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 3345);
    }
}
