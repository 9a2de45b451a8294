/*
 * Singleton Func2 that casts its two inputs to Void and android.util.Pair and returns
 * PresenterHelper.combineB's result. It is stateless and shared through getInstance.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class VoidPairCombinerB implements Func2<Object, Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final VoidPairCombinerB instance;

    static {
        instance = new VoidPairCombinerB();
    }

    private VoidPairCombinerB() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object voidR, Object pair) {
        // If quickRedirect is set and isSupport accepts both arguments, the dispatched value is
        // returned.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{voidR, pair}, this, quickRedirect, false, 3791)) {
            return PatchProxy.accessDispatch(new Object[]{voidR, pair}, this, quickRedirect, false, 3791);
        }
        // The Void cast accepts only null in practice; a non-Pair second argument throws
        // ClassCastException.
        return PresenterHelper.combineB((Void) voidR, (Pair) pair);
    }
}
