/*
 * Lets the fragment's resultObservable flatMap each emitted error code into the Observable that
 * ErrorDialogFragment.handleErrorCode builds for that code.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorCodeFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ErrorDialogFragment fragment;

    ErrorCodeFunc(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object errorCode) {
        // Items must be non-null Integers, since handleErrorCode unboxes them with intValue.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, false, 2706) ? (Object) PatchProxy.accessDispatch(new Object[]{errorCode}, this, changeQuickRedirect, false, 2706) : ErrorDialogFragment.resolveErrorCode(fragment, (Integer) errorCode);
    }
}
