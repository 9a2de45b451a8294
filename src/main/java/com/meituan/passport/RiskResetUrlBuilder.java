/*
 * Stateless shared Rx Func1 that casts each item to String and returns
 * RetrievePasswordFragment.buildRiskResetUrl for it. RetrievePasswordFragment maps the string
 * loader's values through it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class RiskResetUrlBuilder implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final RiskResetUrlBuilder INSTANCE = new RiskResetUrlBuilder();

    private RiskResetUrlBuilder() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object uuid) {
        // The item becomes the uuid in the built URL, so an item that is not a String throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{uuid}, this, quickRedirect, false, 2600) ? PatchProxy.accessDispatch(new Object[]{uuid}, this, quickRedirect, false, 2600) : RetrievePasswordFragment.buildRiskResetUrl((String) uuid);
    }
}
