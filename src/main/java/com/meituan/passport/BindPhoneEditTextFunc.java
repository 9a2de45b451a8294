package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The presenter and the EditText are both fixed at construction, so only the rx.Notification value changes
 * between calls.
 */
public final class BindPhoneEditTextFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginFragment presenter;
    private final EditText editText;

    BindPhoneEditTextFunc(LoginFragment presenter, EditText editText) {
        super();
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final Object call(Object value) {
        // The value must be an rx.Notification. Both stored references go to LoginFragment.access$4400 along
        // with it.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 4314) ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 4314) : LoginFragment.access$4400(this.presenter, this.editText, ((rx.Notification)value));
    }
}
