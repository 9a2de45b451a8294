/*
 * Filter step that ignores the account it receives and passes only when the manager's boundIndexes
 * set is empty. This holds back the publish until no bound service is still pending.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOEmptyCheckFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;

    SSOEmptyCheckFunc(SSOManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(Object info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4301)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4301);
        } else {
            SSOInfo info2 = (SSOInfo) info;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info2}, manager, SSOManager.changeQuickRedirect, false, 4291)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{info2}, manager, SSOManager.changeQuickRedirect, false, 4291);
            } else {
                // An account held back here has already been cached by the merge step, so a later
                // emit, from this pipeline or from SSOUnbindServiceAction, still includes it.
                return manager.boundIndexes.size() == 0;
            }
        }
    }
}
