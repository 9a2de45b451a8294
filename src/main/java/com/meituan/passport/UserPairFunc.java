/*
 * Stateless Func2 that zips a User and an Integer into an android.util.Pair, with the User as
 * first and the Integer as second.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPairFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private static final UserPairFunc instance = new UserPairFunc();

    private UserPairFunc() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        // The casts only check types, so null values pass through into the Pair. Any other types
        // throw ClassCastException.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, patchRedirect, false, 3045)) ? new Pair((User) obj, (Integer) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, patchRedirect, false, 3045);
    }
}
