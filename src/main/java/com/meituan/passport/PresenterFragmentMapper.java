package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterFragmentMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterFragmentMapper(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final Object call(Object obj) {
        // obj is cast to android.support.v4.app.DialogFragment and passed with the presenter to access$5400;
        // the patch id is 3052.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3052)) ? LoginFragment2.attachMobile(this.presenter, (android.support.v4.app.DialogFragment) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3052);
    }
}
