/*
 * Starts a quick payment at the fixed /quickpay/startpay path, optionally carrying a bank card
 * number, and parses the reply as PaymentInfo. createDefaultPayResult builds a PaymentInfo
 * locally, with no request involved.
 */
package com.meituan.android.pay.model.request;

import android.text.TextUtils;

import com.meituan.android.pay.model.bean.NoPasswordGuideInfo;
import com.meituan.android.pay.model.bean.NoPasswordPayInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StartPayRequest extends BasePayRequest<PaymentInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The bankcard_no parameter is set from the str argument, and is only added when str is
     * non-empty.
     */
    public StartPayRequest(String str) {
        // A null argument counts as empty here as well.
        if (!TextUtils.isEmpty(str)) {
            this.params.put("bankcard_no", str);
        }
    }

    @Override
    public final String getPath() {
        return "/quickpay/startpay";
    }

    /**
     * Returns a new PaymentInfo whose submitUrl is /abc, built locally without any network call.
     */
    public static PaymentInfo createDefaultPayResult() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect,
                true, 4538)) {
            return (PaymentInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    4538);
        }
        PaymentInfo paymentInfo = new PaymentInfo();
        NoPasswordPayInfo noPasswordPayInfo = new NoPasswordPayInfo();
        noPasswordPayInfo.payTitle = "\u5c0f\u989d\u7ef5\u5bc6";
        noPasswordPayInfo.checkboxTip = "\u4e0d\u518d\u63d0\u9192";
        noPasswordPayInfo.confirmButton = "\u786e\u5b9a";
        noPasswordPayInfo.payTip = "\u5c0f\u989d\u7ef5\u5bc6\u5185\u5bb9";
        NoPasswordGuideInfo noPasswordGuideInfo = new NoPasswordGuideInfo();
        noPasswordGuideInfo.cancelButton = "cancel";
        noPasswordGuideInfo.openButton = "confirm";
        noPasswordGuideInfo.credit = 100;
        noPasswordGuideInfo.description = "\u770b\u770b";
        noPasswordGuideInfo.agreementName = "\u540c\u610f";
        noPasswordGuideInfo.agreementUrl = "http://www.baidu.com";
        noPasswordGuideInfo.agreementTip = "\u6587\u6848";
        noPasswordGuideInfo.guideTitle = "\u5566\u5566\u5566";
        noPasswordGuideInfo.openSuccessTip = "\u6210\u529f\u5566";
        paymentInfo.submitUrl = "/abc";
        return paymentInfo;
    }
}
