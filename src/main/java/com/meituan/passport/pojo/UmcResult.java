/*
 * Carries a result code, access token, unique id, description and expiry as strings. success() and
 * canceled() compare resultcode with the two constants, and valid() needs both the access token
 * and the unique id to be non-empty.
 */
package com.meituan.passport.pojo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UmcResult {
    public static final String succCode = "000", cancelCode = "102121";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String resultcode;
    public String accessToken;
    public String uniqueid;
    public String resultdesc;
    public String expiresIn;

    public boolean success() {
        // When a ChangeQuickRedirect is set and PatchProxy supports this method, the dispatched
        // value is returned instead of the body; each method here opens with the same guard.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3094)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3094);
        }
        // TextUtils.equals is null-tolerant, so a null resultcode gives false rather than
        // throwing.
        return TextUtils.equals(succCode, resultcode);
    }

    public boolean valid(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3095)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3095);
        }
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(uniqueid);
    }

    public boolean canceled() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3096)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3096);
        }
        return TextUtils.equals(cancelCode, resultcode);
    }
}
