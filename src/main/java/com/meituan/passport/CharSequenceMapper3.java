package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapper3 implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private static final CharSequenceMapper3 instance = new CharSequenceMapper3();

    private CharSequenceMapper3() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Takes any CharSequence, not only String, and passes it to isUsernameNotEmpty; null passes the
        // cast unchanged.
        return (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 3098)) ? LoginFragment2.isUsernameNotEmpty((CharSequence) obj) : PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 3098);
    }
}
