/*
 * Stateless singleton Action1 that passes a WeakReference to UserManager.startLoginActivity. The
 * referent may already have been collected and read as null when it arrives.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class WeakRefAction implements Action1 {

    private static final WeakRefAction INSTANCE = new WeakRefAction();

    private WeakRefAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void call(final Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 3069)) {
            // The argument must be a WeakReference or null, or the cast throws before
            // startLoginActivity is reached.
            UserManager.startLoginActivity((WeakReference) obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 3069);
        }
    }
}
