/*
 * Stateless shared Rx Func1 used as a filter on started page URLs. It returns
 * RetrievePasswordFragment.isRiskResetOkUrl for each one.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class RiskResetUrlFilter implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final RiskResetUrlFilter INSTANCE = new RiskResetUrlFilter();

    private RiskResetUrlFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object url) {
        // A null URL passes the cast and yields false, because isRiskResetOkUrl checks for null
        // before searching.
        return PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 3895) ? PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 3895) : RetrievePasswordFragment.isRiskResetOkUrl((String) url);
    }
}
