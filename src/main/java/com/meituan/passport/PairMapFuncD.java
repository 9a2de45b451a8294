/*
 * Singleton adapter that casts each value to android.util.Pair and returns whatever
 * PresenterHelper.mapPairD produces. The instance from the static initializer is shared.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PairMapFuncD implements Func1<Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final PairMapFuncD instance;

    static {
        instance = new PairMapFuncD();
    }

    private PairMapFuncD() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object pair) {
        // With a patch installed and accepted, the dispatched value replaces mapPairD's result.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, quickRedirect, false, 2549)) {
            return PatchProxy.accessDispatch(new Object[]{pair}, this, quickRedirect, false, 2549);
        }
        // A non-Pair value throws ClassCastException here; the Pair's element types go unchecked.
        return PresenterHelper.mapPairD((Pair) pair);
    }
}
