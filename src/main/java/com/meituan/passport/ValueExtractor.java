package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper, reached only through getInstance.
 */
public final class ValueExtractor implements rx.functions.e {
    public static ChangeQuickRedirect patchRedirect;
    private static final ValueExtractor instance = new ValueExtractor();

    @Override // rx.functions.e
    public final Object call(Object obj) {
        // Returns field c of the incoming rx.b directly. Other input types throw on the cast.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2358)) ? ((rx.b) obj).c : PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 2358);
    }

    private ValueExtractor() {
    }

    public static rx.functions.e getInstance() {
        return instance;
    }
}
