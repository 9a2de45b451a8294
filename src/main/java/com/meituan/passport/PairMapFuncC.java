/*
 * Singleton adapter that casts each value to android.util.Pair and returns whatever
 * PresenterHelper.mapPairC produces. It keeps no state, so one instance serves all callers.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairMapFuncC implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairMapFuncC instance;

    static {
        instance = new PairMapFuncC();
    }

    private PairMapFuncC() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object pair) {
        // A patch accepted by isSupport takes over the call and its result is returned.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, quickRedirect, false, 4058)) {
            return PatchProxy.accessDispatch(new Object[]{pair}, this, quickRedirect, false, 4058);
        }
        // Only the outer Pair type is checked by this cast; null passes and any other type throws
        // ClassCastException.
        return PresenterHelper.mapPairC((Pair) pair);
    }
}
