/*
 * Rx mapper that hands each rx.Notification to AccountMergeFragment.access$3400 and returns its
 * result, whereas the other Notification mappers here call into BindPhoneActivity or unwrap the
 * event themselves.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ObservableFunc5 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Built once at class initialisation and returned by getInstance. It has no fields, so the one
     * instance serves every subscription.
     */
    private static final ObservableFunc5 INSTANCE = new ObservableFunc5();

    private ObservableFunc5() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bWarningButtonTextObs) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bWarningButtonTextObs}, this, patchRedirect, false, 3875)) {
            return PatchProxy.accessDispatch(new Object[]{bWarningButtonTextObs}, this, patchRedirect, false, 3875);
        }
        // The input must be an rx.Notification, and any other type throws ClassCastException.
        return AccountMergeFragment.access$3400((rx.Notification) bWarningButtonTextObs);
    }
}
