/*
 * Maps each rx.Notification to the result of BindPhoneActivity.access$6000, and an installed patch
 * can take over before that call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper over rx.Notification input, handled by its own BindPhoneActivity accessor. No state is kept
 * between calls.
 */
public final class ObservableFunc4 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ObservableFunc4 INSTANCE = new ObservableFunc4();

    private ObservableFunc4() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bBooleanPairObs) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bBooleanPairObs}, this, patchRedirect, false, 4306)) {
            return PatchProxy.accessDispatch(new Object[]{bBooleanPairObs}, this, patchRedirect, false, 4306);
        }
        // The full Notification is handed on, so the accessor decides what to do with a value, an
        // error or completion. Other input types throw ClassCastException.
        return BindPhoneActivity.access$6000((rx.Notification) bBooleanPairObs);
    }
}
