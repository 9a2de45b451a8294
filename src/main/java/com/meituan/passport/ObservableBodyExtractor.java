/*
 * A stateless, shared Func1 that casts its input to rx.Notification and returns what the static
 * LoginTabFragment.access$6400 gives for it. No fragment instance is involved.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableBodyExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    private static final ObservableBodyExtractor instance;

    static {
        // Runs once during class initialization. Together with the private constructor, this makes
        // getInstance return the same object every time.
        instance = new ObservableBodyExtractor();
    }

    private ObservableBodyExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        // If a Robust patch supports this method, the patch result is returned and the fragment
        // helper is skipped.
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 3041)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 3041);
        }
        // Input that is not an rx.Notification fails the cast.
        return LoginTabFragment.access$6400((rx.Notification)value);
    }
}
