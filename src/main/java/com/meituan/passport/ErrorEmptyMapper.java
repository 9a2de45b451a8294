/*
 * Singleton Rx function used as the error handler on the confirmation result stream. It replaces
 * any error, including the one raised when the dialog is cancelled, with
 * YodaConfirmFragment.ignoreError, which returns an empty Observable. The login chain therefore
 * completes without a value instead of failing.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorEmptyMapper implements rx.functions.Func1<Throwable, rx.Observable<YodaConfirmFragment.YodaResult>> {

    static public ChangeQuickRedirect patchRedirect;

	private static final ErrorEmptyMapper INSTANCE = new ErrorEmptyMapper();

	private ErrorEmptyMapper() {
	}

	@SuppressWarnings("Convert2MethodRef")
	public static rx.functions.Func1<Throwable, rx.Observable<YodaConfirmFragment.YodaResult>> getInstance() {
		return INSTANCE;
	}

	@Override
    public rx.Observable<YodaConfirmFragment.YodaResult> call(Throwable throwable) {
        // When a patchRedirect is installed and claims this call, the patched result is returned
        // and the delegate is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 3677)) {
            return (rx.Observable<YodaConfirmFragment.YodaResult>) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 3677);
        } else {
            return YodaConfirmFragment.ignoreError(throwable);
        }
    }
}
