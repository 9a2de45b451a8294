/*
 * Singleton that casts each value to android.util.Pair and returns PresenterHelper.mapPair's
 * result for it, using the one instance made in the static initializer.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairMapFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairMapFunc instance;

    static {
        instance = new PairMapFunc();
    }

    private PairMapFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        // An accepted patch supplies the result in place of mapPair.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 4317)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 4317);
        }
        // The raw Pair cast checks only the outer class, not the element types; null passes the
        // cast unchanged.
        return PresenterHelper.mapPair((Pair) o);
    }
}
