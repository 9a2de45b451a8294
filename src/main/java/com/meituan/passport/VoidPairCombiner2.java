/*
 * Singleton Func2 that casts its two inputs to Void and android.util.Pair and returns
 * PresenterHelper.combineA's result. It keeps no state, so one instance serves all callers.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class VoidPairCombiner2 implements Func2<Object, Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private static final VoidPairCombiner2 instance;

    static {
        instance = new VoidPairCombiner2();
    }

    private VoidPairCombiner2() {
    }

    public static Func2 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object voidR, Object pair) {
        // Both arguments are packed for the patch check; an accepted patch returns its own value.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{voidR, pair}, this, quickRedirect, false, 4318)) {
            return PatchProxy.accessDispatch(new Object[]{voidR, pair}, this, quickRedirect, false, 4318);
        }
        // Void has no ordinary instances, so the first argument is in practice null, and any other
        // object fails its cast.
        return PresenterHelper.combineA((Void) voidR, (Pair) pair);
    }
}
