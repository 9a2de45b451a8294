/*
 * Maps each rx.Notification through the static AccountMergeFragment.access$3500, unlike the
 * neighbouring functions that go to LoginFragment, and uses a single shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableUnwrapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block, and getInstance returns it every time.
     */
    private static final ObservableUnwrapFunc INSTANCE;

    static {
        INSTANCE = new ObservableUnwrapFunc();
    }

    private ObservableUnwrapFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return ObservableUnwrapFunc.INSTANCE;
    }

    /**
     * A supporting patch receives the raw value and returns its own result, so
     * AccountMergeFragment.access$3500 is skipped.
     */
    @Override
    public final Object call(Object value) {
        // The argument must be an rx.Notification, or ClassCastException is thrown first.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3841) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3841) : AccountMergeFragment.access$3500(((rx.Notification)value));
    }
}
