/*
 * Final subscriber of the account pipeline. Whatever SSOInfo reaches it, it pushes the manager's
 * whole cachedInfos list to resultSubject, so callers receive every account collected so far
 * rather than only the new one.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOEmitResultAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;

    SSOEmitResultAction(SSOManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Object res) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, 4220)) {
            PatchProxy.accessDispatchVoid(new Object[]{res}, this, changeQuickRedirect, false, 4220);
        } else {
            SSOInfo info = (SSOInfo) res;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, manager, SSOManager.changeQuickRedirect, false, 4290)) {
                PatchProxy.accessDispatchVoid(new Object[]{info}, manager, SSOManager.changeQuickRedirect, false, 4290);
            } else {
                // Emits the manager's own Vector object rather than a snapshot, so later additions
                // appear in a list a subscriber already holds.
                manager.resultSubject.onNext(manager.cachedInfos);
            }
        }
    }
}
