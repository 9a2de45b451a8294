/*
 * Wraps a bank list page read by Gson, with titles and a list of PayChannel entries, and offers
 * queries that pick or test banks for a payment amount. Each query judges an entry through
 * PayChannel.isUnavailable(f). That means an entry's availability depends on its activityType, its
 * threshold and its campaign discounts for that exact amount. findBank uses noUsableQuickBank to
 * choose between two results: the first entry as is, or the first entry that is available.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public final class BankListPage implements Serializable {

    /**
     * When this is non-null and PatchProxy.isSupport accepts a method, that method returns
     * PatchProxy.accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("page_title")
    public String pageTitle;

    @SerializedName("page_subtitle")
    public String pageSubtitle;

    @SerializedName("page_subtitle2")
    public String pageSubtitle2;

    @SerializedName("banklist")
    public List<PayChannel> bankList;

    /**
     * Returns the bank to preselect for amount f. A null or empty list gives null. When no
     * quickbank entry is usable, the first entry is returned. Otherwise the first available entry
     * of any type is returned, and the loop always finds one because a usable quickbank exists.
     * Example: [card A unavailable, quickbank B available] gives B, while [quickbank A
     * unavailable, other B available] gives A.
     */
    public final PayChannel findBank(float f) {
        PayChannel payChannel = null;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 105)) {
            return (PayChannel) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 105);
        } else if (ListUtils.isListEmpty(this.bankList)) {
            return null;
        } else {
            if (noUsableQuickBank(f)) {
                // This first entry is returned without any availability check of its own.
                return this.bankList.get(0);
            }
            for (PayChannel payChannel2 : this.bankList) {
                if (!payChannel2.isUnavailable(f)) {
                    payChannel = payChannel2;
                    break;
                }
            }
            return payChannel;
        }
    }

    /**
     * True when the list is null or empty, or when no entry with payType quickbank is available
     * for f; entries of other types never change the result.
     */
    public final boolean noUsableQuickBank(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 107)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 107)).booleanValue();
        } else if (ListUtils.isListEmpty(this.bankList)) {
            return true;
        } else {
            for (PayChannel payChannel : this.bankList) {
                // The literal is on the left, so a null payType simply fails to match.
                if ("quickbank".equals(payChannel.payType) && !payChannel.isUnavailable(f)) {
                    return false;
                }
            }
            return true;
        }
    }

    // True when the list is empty or no bank in it is available for the amount.
    public final boolean allBanksNormal(float f) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 108)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, 108)).booleanValue();
        } else if (ListUtils.isListEmpty(this.bankList)) {
            return true;
        } else {
            // This gives the same result as isWalletpayUnavailable for every list; the two differ
            // only in that this one can be redirected through PatchProxy.
            for (PayChannel payChannel : this.bankList) {
                if (!payChannel.isUnavailable(f)) {
                    return false;
                }
            }
            return true;
        }
    }

    /** True when no entry of the list can pay f, an empty list included: wallet pay then has no bank to use. */
    public final boolean isWalletpayUnavailable(float f) {
        // There is no patch dispatch here; a null or empty list skips the loop and falls through
        // to true.
        if (!ListUtils.isListEmpty(this.bankList)) {
            for (PayChannel payChannel : this.bankList) {
                if (!payChannel.isUnavailable(f)) {
                    return false;
                }
            }
        }
        return true;
    }
}
