/*
 * Rx mapper that takes an rx.Notification and calls BindPhoneActivity.access$4300 with the
 * activity and EditText fixed at construction, returning that result.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class EditTextInputFunc implements Func1 {


    private final EditText input;

    private final BindPhoneActivity activity;

    EditTextInputFunc(BindPhoneActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final Object call(Object emptyText) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{emptyText}, this, patchRedirect, false, 3031)) {
            return PatchProxy.accessDispatch(new Object[]{emptyText}, this, patchRedirect, false, 3031);
        }
        // The whole Notification is passed on, not just its value, so the accessor receives the
        // event's kind as well as any value or error.
        return BindPhoneActivity.access$4300(activity, input, (rx.Notification) emptyText);
    }

    public static ChangeQuickRedirect patchRedirect;
}
