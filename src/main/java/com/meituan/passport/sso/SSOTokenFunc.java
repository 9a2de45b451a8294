/*
 * flatMap step that turns an SSO token read from a remote service into the share-login request. It
 * builds an SSOShareLoginFunc holding the manager and that token and hands it to
 * ObservableCombiners.loadWithPlugins. The Observable that comes back replaces the token in the
 * pipeline, and its items go on to SSOAvailableFunc, which casts them to SSOInfo.
 */
package com.meituan.passport.sso;

import com.meituan.passport.ObservableCombiners;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOTokenFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;

    SSOTokenFunc(SSOManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 4226)) {
            return (Object) PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, 4226);
        } else {
            String token = (String) o;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, manager, SSOManager.changeQuickRedirect, false, 4294)) {
                return (rx.Observable) PatchProxy.accessDispatch(new Object[]{token}, manager, SSOManager.changeQuickRedirect, false, 4294);
            } else {
                // The two arguments that SSOShareLoginFunc.call receives are supplied by
                // loadWithPlugins, not by this class.
                return ObservableCombiners.loadWithPlugins(SSOShareLoginFunc.changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[]{manager, token}, null, SSOShareLoginFunc.changeQuickRedirect, true, 4281)
                        ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{manager, token}, null, SSOShareLoginFunc.changeQuickRedirect, true, 4281)
                        : new SSOShareLoginFunc(manager, token));
            }
        }
    }
}
