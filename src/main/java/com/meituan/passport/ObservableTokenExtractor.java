/*
 * Casts each input to rx.Notification and returns what LoginTabFragment.access$6500 computes from
 * it. No fragment instance is captured, so the same instance can be shared.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper shared through getInstance; each rx.Notification goes to the fragment, which produces the
 * result.
 */
public final class ObservableTokenExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Created eagerly when the class initializes. Every getInstance call returns this one object.
     */
    private static final ObservableTokenExtractor instance = new ObservableTokenExtractor();

    private ObservableTokenExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // When a Robust patch supports this method, its result is returned and the static helper
        // is not called.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3512)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3512);
        }
        // A non-Notification input fails the cast with ClassCastException.
        return LoginTabFragment.access$6500((rx.Notification)value);
    }
}
