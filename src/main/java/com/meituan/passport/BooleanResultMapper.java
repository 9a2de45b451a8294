package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, so one shared instance is used everywhere through getInstance.
 */
public final class BooleanResultMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final BooleanResultMapper instance = new BooleanResultMapper();

    private BooleanResultMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Wraps d() of the incoming rx.Notification in a Boolean. Any other input type throws on the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 3783)) ? Boolean.valueOf(((rx.Notification) obj).isOnNext()) : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 3783);
    }
}
