/*
 * Passes each RxJava stream value, together with a fixed LoginFragment and EditText, to
 * LoginFragment.access$5500 and returns its result, unless a loaded hotfix patch takes the call.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextBinder implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment owner;
    /**
     * Both fields are set once in the constructor, so one binder always reports the same fragment
     * and field.
     */
    private final EditText editText;

    EditTextBinder(LoginFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final Object call(Object value) {
        // The value goes to access$5500 uncast, so this class throws no ClassCastException for any
        // input type.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3379)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 3379)
                : LoginFragment.access$5500(this.owner, this.editText, value);
    }
}
