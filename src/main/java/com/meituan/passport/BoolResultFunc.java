/*
 * Maps an rx.Notification to Boolean true when it carries an error, and to false for onNext or
 * onCompleted. One stateless instance is shared through instance().
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BoolResultFunc implements Func1 {

    /**
     * The class holds no state, so every caller can reuse this single instance.
     */
    private static final BoolResultFunc INSTANCE = new BoolResultFunc();

    private BoolResultFunc() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // Unless a PatchProxy redirect claims this call, the argument must be an rx.Notification;
        // any other type throws ClassCastException.
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 2343) ? Boolean.valueOf(((rx.Notification) obj).isOnError()) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 2343);
    }
}
