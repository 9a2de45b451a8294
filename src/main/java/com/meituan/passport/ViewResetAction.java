/*
 * Stateless Rx action, obtainable only through getInstance, that passes each emitted View to
 * AccountMergeFragment.access$2500. It returns nothing, so any effect comes from that call.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ViewResetAction implements Action1 {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final void call(Object view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 2266)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 2266);
            return;
        }
        AccountMergeFragment.access$2500((View) view);
    }

    private ViewResetAction() {
    }

    /**
     * Initialised during class initialisation even though it sits below call and the constructor,
     * so getInstance never sees null.
     */
    private static final ViewResetAction INSTANCE = new ViewResetAction();

    public static Action1 getInstance() {

        return INSTANCE;
    }
}
