/*
 * Rx Action1 holding two TextViews that passes both views, plus each emitted item, to
 * ResetPasswordFragment.clearPasswords.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class TextPairUpdater implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final TextView subtitleView;
    private final TextView titleView;

    TextPairUpdater(TextView titleView, TextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void call(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, quickRedirect, false, 3155)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, quickRedirect, false, 3155);
        } else {
            // The item is passed uncast, so clearPasswords decides how to treat it. Both views are
            // fixed at construction and reused for every item.
            ResetPasswordFragment.clearPasswords(this.titleView, this.subtitleView, value);
        }
    }
}
