/*
 * Two-argument function that starts the share-login request. Given a token and a uuid, it returns
 * the Observable from accountApi.shareLoginV2, passing the stored provider string first.
 * SSOTokenFunc builds it with the SSO token as that provider argument.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOShareLoginFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;
    private final String provider;

    SSOShareLoginFunc(SSOManager manager, String provider) {
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public final Object call(Object object, Object object2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{object, object2}, this, changeQuickRedirect, false, 4280)) {
            return (Object) PatchProxy.accessDispatch(new Object[] { object, object2 }, this, changeQuickRedirect, false, 4280);
        } else {
            String token = (String) object;
            String uuid = (String) object2;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]
                    { provider, token, uuid }, manager, SSOManager.changeQuickRedirect, false, 4295)) {
                return (rx.Observable) PatchProxy.accessDispatch(new Object[] { provider, token, uuid }, manager, SSOManager.changeQuickRedirect, false, 4295);
            } else {
                // The request comes from the manager's accountApi, which the SSOManager
                // constructor creates once.
                return manager.accountApi.shareLoginV2(provider, token, uuid);
            }
        }
    }
}
