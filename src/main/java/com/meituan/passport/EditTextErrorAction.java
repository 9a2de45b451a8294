/*
 * Reacts to an ApiException from an Rx stream by handing it, with the EditText given at
 * construction, to NickSignupFragment.focusCaptcha. Each instance is bound to one EditText.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final EditText editText;

    EditTextErrorAction(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void call(Object obj) {
        // The local body runs unless a patch is present and supports this call, and it returns
        // before the void dispatch below.
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2998)) {
            NickSignupFragment.focusCaptcha(this.editText, (ApiException) obj);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 2998);
    }
}
