/*
 * Rx two-argument function that forwards a password and its confirmation to
 * AccountMergeFragment.validatePassword, together with an AccountMergeFragment and a label
 * captured at construction, and returns whatever that call yields.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordValidationFunction implements rx.functions.Func2<String, String, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are set once in the constructor and passed through unchanged on every call.
     */
    private final AccountMergeFragment owner;
    private final String label;

    PasswordValidationFunction(final AccountMergeFragment owner, final String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public Object call(final String password, final String confirm) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{password, confirm}, this, changeQuickRedirect, false, 3573)) {
            return PatchProxy.accessDispatch(new Object[]{password, confirm}, this, changeQuickRedirect, false, 3573);
        }
        return AccountMergeFragment.validatePassword(owner, label, password, confirm);
    }
}
