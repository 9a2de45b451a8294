package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringMapFunc implements Func1 {

    private final AccountPresenter presenter;

    StringMapFunc(final AccountPresenter presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        return (Object) ((changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4174)) ? AccountPresenter.access$2600(presenter, (String) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4174));
    }
}
