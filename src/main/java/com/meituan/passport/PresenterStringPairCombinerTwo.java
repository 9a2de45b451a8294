/*
 * Combines two Strings through LoginFragment2.requestLoginWithParam, along with the fragment, the
 * Credentials and a fixed String key, all captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterStringPairCombinerTwo implements rx.functions.Func2 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;
    private final LoginFragment2.Credentials callback;
    /**
     * The key is fixed per instance. Each pair of strings combined by this object is sent with the
     * same key.
     */
    private final String key;

    PresenterStringPairCombinerTwo(LoginFragment2 loginFragment2, LoginFragment2.Credentials loginCredentials, String str) {
        this.presenter = loginFragment2;
        this.callback = loginCredentials;
        this.key = str;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // The key sits between the credentials and the two strings. obj comes before obj2, and
        // both are cast to String on the unpatched path only.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, redirect, false, 3027)) ? LoginFragment2.requestLoginWithParam(this.presenter, this.callback, this.key, (String) obj, (String) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, redirect, false, 3027);
    }
}
