/*
 * Binds a LoginPresenter and a TextView at construction, then passes both, with each emitted
 * value, to LoginPresenter.bindText and returns its result. Each instance is tied to one view.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.SmsVerifyFragment.LoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class TextViewBinder implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final LoginPresenter holder;
    private final TextView textView;

    TextViewBinder(LoginPresenter loginPresenter, TextView textView) {
        this.holder = loginPresenter;
        this.textView = textView;
    }

    @Override
    public final Object call(Object o) {
        // If a patch claims the call, its dispatched value is returned instead.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3879)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 3879);
        }
        // The value is forwarded uncast, so null or any type reaches bindText as emitted.
        return LoginPresenter.bindText(this.holder, this.textView, o);
    }
}
