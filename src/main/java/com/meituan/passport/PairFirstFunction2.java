package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that unwraps each Pair through RxAppCompatActivity.firstOfPair. Input
 * that is not a Pair throws ClassCastException.
 */
public final class PairFirstFunction2 implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    private static final PairFirstFunction2 instance = new PairFirstFunction2();

    private PairFirstFunction2() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object o) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 4171) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 4171) : RxAppCompatActivity.firstOfPair((Pair) o);
    }
}
