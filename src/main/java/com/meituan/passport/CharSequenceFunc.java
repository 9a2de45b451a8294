/*
 * Shared, stateless Rx mapper that casts each emitted value to CharSequence and returns
 * BindPhoneActivity.access$4900's result, which is what flows downstream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CharSequenceFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final CharSequenceFunc INSTANCE = new CharSequenceFunc();

    private CharSequenceFunc() {

    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object flatMap) {
        // A claiming patch replaces this mapping. Without one, non-CharSequence input throws
        // ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{flatMap}, this, patchRedirect, false, 2554)) {
            return PatchProxy.accessDispatch(new Object[]{flatMap}, this, patchRedirect, false, 2554);
        }
        return BindPhoneActivity.access$4900((CharSequence) flatMap);
    }
}
