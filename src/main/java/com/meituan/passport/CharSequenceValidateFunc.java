/*
 * Single-instance Rx mapper that passes each CharSequence to BindPhoneActivity.access$2000 and
 * emits its result. Its accessor differs from the other CharSequence mapper's, so the two are not
 * interchangeable.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CharSequenceValidateFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final CharSequenceValidateFunc INSTANCE = new CharSequenceValidateFunc();

    private CharSequenceValidateFunc() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object validCode) {
        // If a patch is installed and claims the call, its result is returned unchanged.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{validCode}, this, patchRedirect, false, 2669)) {
            return PatchProxy.accessDispatch(new Object[]{validCode}, this, patchRedirect, false, 2669);
        }
        return BindPhoneActivity.access$2000((CharSequence) validCode);
    }
}
