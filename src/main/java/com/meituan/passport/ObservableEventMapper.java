/*
 * Casts each input to rx.Notification and returns the result of the static helper
 * LoginTabFragment.access$6600. That helper is called without a fragment reference.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Single shared instance; each rx.Notification goes to the fragment, and whatever it returns becomes the
 * mapped value.
 */
public final class ObservableEventMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Created eagerly at class load. The private constructor keeps this the only instance, so
     * callers share it through getInstance.
     */
    private static final ObservableEventMapper instance = new ObservableEventMapper();

    private ObservableEventMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports call, the patch's return value is used and the helper below
        // does not run.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3158)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3158);
        }
        return LoginTabFragment.access$6600((rx.Notification)value);
    }
}
