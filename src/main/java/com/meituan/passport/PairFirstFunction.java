/*
 * Shared Rx mapper that reduces a password/confirmation Pair to its first element through
 * ResetPasswordFragment.firstOf.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PairFirstFunction
        implements rx.functions.Func1<Pair<CharSequence, CharSequence>, CharSequence> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final PairFirstFunction instance = new PairFirstFunction();

    private PairFirstFunction() {
    }

    public static rx.functions.Func1<Pair<CharSequence, CharSequence>, CharSequence> getInstance() {
        return instance;
    }

    @Override
    public CharSequence call(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, 3037)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, 3037);
        } else {
            // On the reset screen this yields the password text that is handed on to the reset
            // request. The confirmation text is not forwarded past this point.
            return ResetPasswordFragment.firstOf(pair);
        }
    }
}
