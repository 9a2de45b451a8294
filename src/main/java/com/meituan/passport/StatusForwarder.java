/*
 * Implements cm.pass.sdk.interfaces.a_2 by forwarding each boolean flag and JSON string to
 * onUmcStatus on the captured LoginTabFragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StatusForwarder implements cm.pass.sdk.interfaces.a_2 {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    StatusForwarder(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(boolean success, String json) {
        // The boolean is boxed because PatchProxy takes an Object array; the same array contents
        // go to both isSupport and accessDispatchVoid.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(success), json}, this, changeQuickRedirect, false, 3838)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(success), json}, this, changeQuickRedirect, false, 3838);
        } else {
            this.owner.onUmcStatus(success, json);
        }
    }
}
