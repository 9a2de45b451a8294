/*
 * Singleton adapter that casts each value to android.util.Pair and returns whatever
 * PresenterHelper.mapPairB produces. The shared instance holds no state.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairMapFuncB implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairMapFuncB instance;

    static {
        instance = new PairMapFuncB();
    }

    private PairMapFuncB() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object pair) {
        // A set quickRedirect whose isSupport check passes returns the dispatched value instead of
        // calling mapPairB.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, quickRedirect, false, 3323)) {
            return PatchProxy.accessDispatch(new Object[]{pair}, this, quickRedirect, false, 3323);
        }
        // Non-Pair input throws ClassCastException here; the element types of the Pair are not
        // checked.
        return PresenterHelper.mapPairB((Pair) pair);
    }
}
