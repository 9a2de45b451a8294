/*
 * Rx mapper that forwards each rx.Notification, unchanged and whole, to
 * BindPhoneActivity.access$5900 and emits whatever that returns.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper over rx.Notification input. A single instance is created at class initialisation and reused.
 */
public final class ObservableFunc3 implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final ObservableFunc3 INSTANCE = new ObservableFunc3();

    private ObservableFunc3() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bButtonEnableObs) {
        // A claiming patch returns first.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bButtonEnableObs}, this, patchRedirect, false, 4054)) {
            return PatchProxy.accessDispatch(new Object[]{bButtonEnableObs}, this, patchRedirect, false, 4054);
        }
        // Passing the Notification rather than its value lets the accessor tell next, error and
        // completed events apart. A non-Notification input throws ClassCastException.
        return BindPhoneActivity.access$5900((rx.Notification) bButtonEnableObs);
    }
}
