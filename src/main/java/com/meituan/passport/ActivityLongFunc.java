/*
 * Rx mapper that turns a Long from the stream into BindPhoneActivity.access$4800's result for the
 * activity held since construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ActivityLongFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private final BindPhoneActivity activity;

    ActivityLongFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object seconds) {
        // An installed patch that claims this call takes over. Otherwise a non-Long input throws
        // ClassCastException.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, patchRedirect, false, 4145)) {
            return PatchProxy.accessDispatch(new Object[]{seconds}, this, patchRedirect, false, 4145);
        }
        return BindPhoneActivity.access$4800(activity, (Long) seconds);
    }
}
