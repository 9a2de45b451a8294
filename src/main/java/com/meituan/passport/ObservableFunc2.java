/*
 * Shared Rx mapper that passes a whole rx.Notification to BindPhoneActivity.access$5800 and
 * returns its result, so the accessor sees the event kind as well as its value or error.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ObservableFunc2 implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private static final ObservableFunc2 INSTANCE = new ObservableFunc2();

    private ObservableFunc2() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object bButtonTextObs) {
        // A claiming patch answers instead of the accessor.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bButtonTextObs}, this, patchRedirect, false, 3272)) {
            return PatchProxy.accessDispatch(new Object[]{bButtonTextObs}, this, patchRedirect, false, 3272);
        }
        return BindPhoneActivity.access$5800((rx.Notification) bButtonTextObs);
    }
}
