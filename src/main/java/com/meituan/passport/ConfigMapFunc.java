/*
 * Func1 that turns each UserManager.LockRequest into the Observable that
 * UserManager.createLockDialogObservable builds for the captured UserManager, so it fits a flatMap
 * step.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ConfigMapFunc implements Func1 {

    private final UserManager presenter;

    ConfigMapFunc(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // The input must be a LockRequest, and the result is whatever createLockDialogObservable
        // returns.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3345)) ? UserManager.createLockDialogObservable(presenter, (UserManager.LockRequest) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 3345);
    }
}
