/*
 * Rx Func2 that combines two emitted Strings, the mobile and a tag, with a TextView captured at
 * construction, and returns presenter.requestLoginCode's result. The mobile comes first and the
 * tag second, matching the order in which requestLoginCode takes them.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairFunc3 implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginScreens.LoginPresenter presenter;
    /**
     * Fixed per instance and passed first to requestLoginCode on every call.
     */
    private final TextView textView;

    StringPairFunc3(LoginScreens.LoginPresenter presenter, TextView textView) {
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public final Object call(Object mobile, Object tag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, tag}, this, changeQuickRedirect, false, 3949)) {
            return PatchProxy.accessDispatch(new Object[]{mobile, tag}, this, changeQuickRedirect, false, 3949);
        }
        // Both values must be Strings or null. A non-String in either position throws
        // ClassCastException before the request is made.
        return presenter.requestLoginCode(textView, (String) mobile, (String) tag);
    }
}
