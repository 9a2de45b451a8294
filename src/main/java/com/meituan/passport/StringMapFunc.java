/*
 * Func1 that maps a String to the result of UserManager.hasCurrentUser for the UserManager
 * captured at construction, for use as a map or filter step.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringMapFunc implements Func1 {

    private final UserManager presenter;

    StringMapFunc(final UserManager presenter) {
        this.presenter = presenter;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object call(final Object obj) {
        // The outer Object cast only joins the types of the two branches; the value itself is
        // unchanged.
        return (Object) ((changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 4174)) ? UserManager.hasCurrentUser(presenter, (String) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 4174));
    }
}
