/*
 * Combines two Strings emitted by a stream with four values fixed at construction, passing all of
 * them to PresenterHelper.combine. The fixed arguments go first, in constructor order (presenter,
 * str, str2, charSequence), followed by the two emitted values.
 */
package com.meituan.passport;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class FourArgCombiner implements Func2<Object, Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final String arg1;
    private final String arg2;
    private final CharSequence arg3;
    private final PresenterHelper presenter;

    FourArgCombiner(PresenterHelper presenterHelper, String str, String str2, CharSequence charSequence) {
        this.presenter = presenterHelper;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg3 = charSequence;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // Both emitted values are packed for the patch check, so a patch sees exactly the pair
        // combine would receive.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj, obj2}, this, quickRedirect, false, 3361)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, quickRedirect, false, 3361);
        }
        // A non-String in either position throws ClassCastException before combine runs; nulls
        // pass the casts.
        return PresenterHelper.combine(this.presenter, this.arg1, this.arg2, this.arg3, (String) obj, (String) obj2);
    }
}
