package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper, reached only through getInstance.
 */
public final class ValueExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private static final ValueExtractor instance = new ValueExtractor();

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // Returns field c of the incoming rx.Notification directly. Other input types throw on the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2358)) ? ((rx.Notification) obj).getValue() : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2358);
    }

    private ValueExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }
}
