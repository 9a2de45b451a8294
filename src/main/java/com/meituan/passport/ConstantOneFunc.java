/*
 * Maps any input to Integer 1 and ignores its value; ObservableCombiners.combineObservables uses
 * it so each item of its second stream becomes one unit for the counter that IncrementFunc builds.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConstantOneFunc implements rx.functions.Func1 {

    @Override
    public final Object call(final Object ignored) {
        // Two hooks are checked in turn, first this class's changeQuickRedirect and then
        // ObservableCombiners.changeQuickRedirect in static mode; only when neither claims the
        // call is the constant 1 returned, even for null input.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, 3836)
                ? PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, 3836)
                : ObservableCombiners.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, null, ObservableCombiners.changeQuickRedirect, true, 3373)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{ignored}, null, ObservableCombiners.changeQuickRedirect, true, 3373) : Integer.valueOf(1);
    }

    private ConstantOneFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    private static final ConstantOneFunc instance = new ConstantOneFunc();

    public static ChangeQuickRedirect changeQuickRedirect;
}
