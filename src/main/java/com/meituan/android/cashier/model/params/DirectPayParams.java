/*
 * Mutable holder for one direct payment's fields. DirectPayRequest reads it field by field to
 * build its form, and WebPayer reads its trade number. clone and copy both return a field-by-field
 * shallow copy. The boxed Long fields stay null until set, and the request builder uses that null
 * to leave their keys out.
 */
package com.meituan.android.cashier.model.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class DirectPayParams implements Serializable, Cloneable {

    public static ChangeQuickRedirect patchRedirect;
    public double amount;
    public String tradeNo;
    public String payToken;
    public String payMethod;
    public String payType;
    public String bankType;
    public String bankCard;
    public String scannedBankcardNo;
    public String payPassword;
    public String smsVerifyCode;
    public int fromWalletPay;
    public Long campaignId;
    public Long walletCampaignId;
    public String bankcardNo;
    public Long cashticketCode;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public final DirectPayParams copy() {
        DirectPayParams params = null;
        // When a hot patch is registered in patchRedirect and claims this method, the patched code
        // runs and its result is returned instead of the copy below.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 124)) {
            return (DirectPayParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 124);
        }
        try {
            // The class implements Cloneable, so Object.clone does not throw here. If it ever did,
            // the stack trace is printed and null is returned.
            params = (DirectPayParams) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return params;
    }
}
