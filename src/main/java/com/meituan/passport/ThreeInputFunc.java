/*
 * Rx Func2 that joins a fixed BindPhoneActivity, EditText and Integer, all set at construction,
 * with two String values per call. It returns what BindPhoneActivity.access$8300 gives back.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThreeInputFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;
    private final EditText editText;
    /**
     * Stored as given. Nothing here checks it for null, and access$8300 receives it unchanged.
     */
    private final Integer value;

    ThreeInputFunc(BindPhoneActivity bindPhoneActivity, EditText editText, Integer num) {
        this.activity = bindPhoneActivity;
        this.editText = editText;
        this.value = num;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        // Arguments reach access$8300 in this order: activity, EditText, Integer, then the two
        // Strings in the order Func2 receives them.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, patchRedirect, false, 3337)) ? BindPhoneActivity.access$8300(this.activity, this.editText, this.value, (String) obj, (String) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, patchRedirect, false, 3337);
    }
}
