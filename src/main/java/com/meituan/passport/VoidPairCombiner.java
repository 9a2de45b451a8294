package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidPairCombiner implements rx.functions.f {
    public static ChangeQuickRedirect quickRedirect;
    private static final VoidPairCombiner INSTANCE = new VoidPairCombiner();

    private VoidPairCombiner() {
    }

    public static rx.functions.f getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object a(Object result, Object b) {
        return PatchProxy.isSupport(new Object[]{result, b}, this, quickRedirect, false, 2487) ? PatchProxy.accessDispatch(new Object[]{result, b}, this, quickRedirect, false, 2487) : ResetPasswordFragment.access$3800((Void) result, (Pair) b);
    }
}
