/*
 * Shared stateless function that forwards each value to CaptchaDialog.markLoading and returns that
 * result.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class  ObjectFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ObjectFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ObjectFunc instance = new ObjectFunc();

    @Override
    public final Object call(final Object obj) {
        // No cast is applied, so any value, including null, reaches markLoading unchanged.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 2694) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 2694) : CaptchaDialog.markLoading(obj);
    }
}
