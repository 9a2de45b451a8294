/*
 * Rx mapper that passes an Integer, plus the activity and EditText fixed at construction, to
 * BindPhoneActivity.access$5500 and emits its result.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ActivityIntegerInputFunc implements Func1 {

    private final BindPhoneActivity activity;

    private final EditText input;

    ActivityIntegerInputFunc(BindPhoneActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final Object call(Object length) {
        // patchRedirect is static and declared below. It starts null, so this check falls through
        // to the normal path until a patch is assigned.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{length}, this, patchRedirect, false, 2979)) {
            return PatchProxy.accessDispatch(new Object[]{length}, this, patchRedirect, false, 2979);
        }
        return BindPhoneActivity.access$5500(activity, input, (Integer) length);
    }

    public static ChangeQuickRedirect patchRedirect;
}
