/*
 * Holds two TextViews and, for each emitted value, calls PresenterHelper.setTextPair with them in
 * constructor order (first, then second) followed by the value itself.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.SignUpFragment.PresenterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class TextViewPairSetter implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final TextView firstView;
    private final TextView secondView;

    TextViewPairSetter(TextView first, TextView second) {
        this.firstView = first;
        this.secondView = second;
    }

    @Override
    public final void call(Object o) {
        // An accepted patch runs in place of the body, and the method returns without touching
        // either view.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3437)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 3437);
            return;
        }
        // The value is passed uncast, so this line raises no ClassCastException for any input.
        PresenterHelper.setTextPair(this.firstView, this.secondView, o);
    }
}
