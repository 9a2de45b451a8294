/*
 * Binds a ClickDelegate at construction and forwards each emitted View, with that delegate, to the
 * static ClickDelegate.onClick.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ViewActionSetter implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final ClickDelegate presenter;

    ViewActionSetter(ClickDelegate clickDelegate) {
        this.presenter = clickDelegate;
    }

    @Override
    public final void call(Object o) {
        // An accepted patch handles the call and the method returns early.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3288)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 3288);
            return;
        }
        // A non-View value throws ClassCastException at this cast; null passes the cast.
        ClickDelegate.onClick(this.presenter, (View) o);
    }
}
