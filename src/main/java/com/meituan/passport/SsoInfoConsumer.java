/*
 * Passes each SSOInfo emitted by an RxJava stream, together with the held fragment, to
 * LoginTabFragment.access$8100. It returns nothing.
 */
package com.meituan.passport;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    SsoInfoConsumer(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * 没啥改变代码，只是将执行方法定位到原父类中的方法
     */
    @Override
    public final void call(Object value) {
        // If a Robust patch supports this method, the patch consumes the value and control returns
        // before the fragment call.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3173)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, this.redirector, false, 3173);
            return;
        }
        // A value that is not an SSOInfo throws ClassCastException here.
        LoginTabFragment.access$8100(this.presenter, (SSOInfo)value);
    }
}
