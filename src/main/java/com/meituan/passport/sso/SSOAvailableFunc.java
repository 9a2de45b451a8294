/*
 * Filter predicate for the account pipeline. It lets an SSOInfo through only when the object is
 * non-null and its available flag is set. One shared instance serves every caller through
 * getInstance. Before the default check runs, this class's own changeQuickRedirect, and then
 * SSOManager's, may each take over and return the answer instead.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOAvailableFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SSOAvailableFunc INSTANCE = new SSOAvailableFunc();

    private SSOAvailableFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4255)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4255);
        } else {
            SSOInfo localInfo = (SSOInfo) info;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{localInfo}, null, SSOManager.changeQuickRedirect, true, 4293)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{localInfo}, null, SSOManager.changeQuickRedirect, true, 4293);
            } else {
                // A null input gives false instead of a NullPointerException.
                return localInfo != null && localInfo.available;
            }
        }
    }
}
