package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance is enough. The mapping itself is CaptchaDialog.progressVisibility; this
 * class only adapts it to Func1.
 */
public final class BooleanMapFunc implements Func1<Boolean, Integer> {
    public static ChangeQuickRedirect patchRedirect;
    private static final BooleanMapFunc INSTANCE = new BooleanMapFunc();

    private BooleanMapFunc() {
    }

    public static Func1<Boolean, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public final Integer call(Boolean success) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{success}, this, patchRedirect, false, 2870)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{success}, this, patchRedirect, false, 2870);
        }
        return CaptchaDialog.progressVisibility(success);
    }
}
