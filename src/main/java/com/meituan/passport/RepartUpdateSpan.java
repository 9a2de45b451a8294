/*
 * Makes the retry part of the failure message tappable; a tap restarts the merge attempt on its
 * fragment, reusing the same user token and the point animation.
 */
package com.meituan.passport;

import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RepartUpdateSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AccountMergeFragment fragment;
    RepartUpdateSpan(AccountMergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 2462)) {
            PatchProxy.accessDispatchVoid(new Object[]{widget}, this, changeQuickRedirect, false, 2462);
        } else {
            // Clearing hasError first keeps the new point loops repeating until the resent request
            // reports an outcome.
            fragment.hasError = false;
            fragment.performUnion(fragment.user.token);
            fragment.animatePoints();
            fragment.closeButton.setVisibility(View.GONE);
            fragment.result.setVisibility(View.GONE);
        }
    }
}
