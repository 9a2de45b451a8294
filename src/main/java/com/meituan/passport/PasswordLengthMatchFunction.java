/*
 * Shared Rx mapper that turns each password/confirmation Pair into a Boolean via
 * ResetPasswordFragment.isLengthEqual. The reset screen applies distinctUntilChanged to the output
 * and feeds it to the submit button's enabler.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 判断两个密码都不为空且长度相同
 */
public final class PasswordLengthMatchFunction implements rx.functions.Func1<Pair<CharSequence, CharSequence>, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final PasswordLengthMatchFunction instance =
            new PasswordLengthMatchFunction();

    private PasswordLengthMatchFunction() {
    }

    public static rx.functions.Func1<Pair<CharSequence, CharSequence>, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, 2360)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, 2360);
        } else {
            // Example: ("abc123", "abc124") gives true because both texts are non-empty with
            // length 6. The texts themselves are not compared here.
            return ResetPasswordFragment.isLengthEqual(pair);
        }
    }
}
