/*
 * Filter step that joins the account read from the remote service with the server's answer. It
 * copies nickname, username and mobile from the server result into the remote account, then caches
 * it through SSOManager.addInfo. It passes only when that add was new, so a duplicate id stops the
 * pipeline.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOMergeInfoFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;
    private final SSOInfo info;

    SSOMergeInfoFunc(SSOManager manager, SSOInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final Object call(Object localInfo) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{localInfo}, this, changeQuickRedirect, false, 4229)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{localInfo}, this, changeQuickRedirect, false, 4229);
        } else {
            SSOInfo info2 = (SSOInfo) localInfo;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info, info2}, manager, SSOManager.changeQuickRedirect, false, 4292)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{info, info2}, manager, SSOManager.changeQuickRedirect, false, 4292);
            } else {
                // Only these three fields are overwritten; the remote account keeps its own token,
                // id and package name.
                info.nickname = info2.nickname;
                info.username = info2.username;
                info.mobile = info2.mobile;

                return manager.addInfo(info);
            }
        }
    }
}
