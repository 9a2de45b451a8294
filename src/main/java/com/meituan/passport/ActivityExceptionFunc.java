/*
 * Rx mapper that casts an error to ApiException, hands it with the activity given at construction
 * to BindPhoneActivity.access$6600, and returns that result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ActivityExceptionFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private final BindPhoneActivity activity;

    ActivityExceptionFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object error) {
        // When a patch redirect is installed and claims this call, its result replaces the normal
        // path entirely.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 2609)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 2609);
        }
        return BindPhoneActivity.access$6600(activity, (ApiException) error);
    }
}
