/*
 * Holds the result of a payment as read by Gson. It contains a url, the pay type, cash ticket
 * data, and flags for full credit payment and ticket assignment. It also holds optional
 * PasswordVerify, NoPassGuideInfo and OverloadInfo parts. toString prints only three of these
 * fields.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassGuideInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class PayResult implements Serializable {

    public static ChangeQuickRedirect patchRedirect;
    public String url;

    @SerializedName("cash_ticket")
    public CashTicket cashTicket;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("cash_ticket_desc")
    public String cashTicketDesc;

    @SerializedName("cash_ticket_need_assign")
    public boolean cashTicketNeedAssign;

    @SerializedName("payed_total_by_credit")
    public boolean payedTotalByCredit;

    @SerializedName("verify_pay_password")
    public PasswordVerify verifyPayPassword;

    @SerializedName("wxnp_guide")
    public NoPassGuideInfo wxnpGuide;

    @SerializedName("overload_info")
    public OverloadInfo overloadInfo;

    @Override
    public final String toString() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 112)) {
            // Builds the summary from url, payedTotalByCredit and payType only, and null fields
            // print as null. Example: url=null,isPayedTotalByCredit=false,payType=walletpay.
            return "url=" + this.url + ",isPayedTotalByCredit=" + this.payedTotalByCredit + ",payType=" + this.payType;
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 112);
    }
}
