/*
 * Func1 bound to one SignUpFragment.SignUpStep1Fragment and one TextView. Each Void item calls
 * SignUpFragment.SignUpStep1Fragment.access$1800 with both, and its return value becomes the
 * result, unless changeRedirect routes the call through PatchProxy.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValidationTextBinder implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Passed as the first argument of every access$1800 call.
     */
    private final SignUpFragment.SignUpStep1Fragment handler;

    /**
     * Passed as the second argument of every access$1800 call; it stays fixed for the object's
     * life.
     */
    private final TextView textView;

    ValidationTextBinder(SignUpFragment.SignUpStep1Fragment handler, TextView textView) {
        this.handler = handler;
        this.textView = textView;
    }

    @Override
    public final Object call(Object o) {
        // The item is cast to Void, so it can only be null; any other object throws
        // ClassCastException.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeRedirect, false, 3909) ? (Object) PatchProxy.accessDispatch(new Object[]{o}, this, changeRedirect, false, 3909) : SignUpFragment.SignUpStep1Fragment.access$1800(handler, textView, (Void) o);
    }
}
