/*
 * Rx Action1 holding one RetrievePasswordFragment that hands each emitted URL string to
 * RetrievePasswordFragment.openResetPassword for that fragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ResetPasswordOpener implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final RetrievePasswordFragment retrievePasswordFragment;

    ResetPasswordOpener(RetrievePasswordFragment retrievePasswordFragment) {
        this.retrievePasswordFragment = retrievePasswordFragment;
    }

    @Override
    public final void call(Object url) {
        // A PatchProxy patch for this method runs instead, and the early return skips the default
        // path. RetrievePasswordFragment subscribes this action to the page URLs that pass
        // RiskResetUrlFilter.
        if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 3078)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, quickRedirect, false, 3078);
            return;
        }
        RetrievePasswordFragment.openResetPassword(this.retrievePasswordFragment, (String) url);
    }
}
