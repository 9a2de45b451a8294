/*
 * A stateless Func4 that turns the latest four text values into a SignupForm, so one shared
 * instance serves every combineLatest call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func4;

public final class SignupFormCombiner implements Func4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final SignupFormCombiner instance = new SignupFormCombiner();

    public static Func4 getInstance() {
        return instance;
    }

    private SignupFormCombiner() {
    }

    @Override
    public final Object call(Object username, Object password, Object confirmPassword, Object captcha) {
        // Each argument is cast to CharSequence, so a value of any other type throws
        // ClassCastException.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{username, password, confirmPassword, captcha}, this, changeQuickRedirect, false, 2655)
                ? PatchProxy.accessDispatch(new Object[]{username, password, confirmPassword, captcha}, this, changeQuickRedirect, false, 2655)
                : NickSignupFragment.newSignupForm((CharSequence) username, (CharSequence) password, (CharSequence) confirmPassword, (CharSequence) captcha);
    }
}
