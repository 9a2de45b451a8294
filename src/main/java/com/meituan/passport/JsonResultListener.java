/*
 * Implements the callback interface cm.pass.sdk.auth.b by handing each JSONObject result to
 * onUmcTokenResult on the owning LoginTabFragment.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class JsonResultListener implements cm.pass.sdk.auth.b {public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment owner;

    JsonResultListener(LoginTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(JSONObject result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 4103)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 4103);
            // The explicit return stops the default forward from running after the patch has
            // handled the result.
            return;
        }
        this.owner.onUmcTokenResult(result);
    }
}
