/*
 * Rx mapper that hands each ApiException, with the list given at construction, to
 * BindPhoneActivity.access$6400 and returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class ErrorListFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the caller's list reference itself, so changes the caller makes later are seen here.
     */
    private final List list;

    ErrorListFunc(List list) {
        this.list = list;
    }

    @Override
    public final Object call(Object error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, 3592)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, 3592);
        }
        return BindPhoneActivity.access$6400(list, (ApiException) error);

    }
}
