package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper over rx.Notification values. It calls a different accessor from ObservableFunc2, so the two
 * classes are not interchangeable.
 */
public final class ObservableFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ObservableFunc INSTANCE = new ObservableFunc();


    private ObservableFunc() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bButtonTextObs) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bButtonTextObs}, this, patchRedirect, false, 2673)) {
            return PatchProxy.accessDispatch(new Object[]{bButtonTextObs}, this, patchRedirect, false, 2673);
        }
        // Any other input type throws ClassCastException before the accessor runs.
        return BindPhoneActivity.access$5700((rx.Notification) bButtonTextObs);
    }
}
