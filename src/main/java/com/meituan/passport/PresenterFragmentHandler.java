/*
 * Passes each emitted DialogFragment, together with the fragment captured at construction, to
 * LoginFragment2.showDialog, and returns nothing to the stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterFragmentHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect redirect;
    private final LoginFragment2 presenter;

    PresenterFragmentHandler(LoginFragment2 loginFragment2) {
        this.presenter = loginFragment2;
    }

    @Override
    public final void call(Object obj) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 4180)) {
            // Returns nothing; the presenter and the cast android.support.v4.app.DialogFragment go to
            // access$5500 unless a patch claims id 4180.
            LoginFragment2.showDialog(this.presenter, (android.support.v4.app.DialogFragment) obj);
        } else {
            // This branch is taken only when redirect is set and a patch accepts id 4180. The cast
            // above is then skipped, so the patch receives obj uncast.
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, redirect, false, 4180);
        }
    }
}
