/*
 * Filter predicate over account lists. It passes a list only when PassportUtils.isListEmpty
 * reports that it is not empty. One shared instance comes from getInstance, and this class's or
 * SSOManager's changeQuickRedirect may answer first.
 */
package com.meituan.passport.sso;

import com.meituan.passport.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SSONonEmptyFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static SSONonEmptyFunc INSTANCE = new SSONonEmptyFunc();

    private SSONonEmptyFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object arg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{arg}, this, changeQuickRedirect, false, 4241)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{arg}, this, changeQuickRedirect, false, 4241);
        } else {
            List<SSOInfo> infos = (List<SSOInfo>) arg;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{infos}, null, SSOManager.changeQuickRedirect, true, 4298)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{infos}, null, SSOManager.changeQuickRedirect, true, 4298);
            } else {
                // The elements are not inspected; only the list's emptiness decides.
                return !PassportUtils.isListEmpty(infos);
            }
        }
    }
}
