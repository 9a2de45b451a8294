/*
 * Result of the payment query, which PayDispatcher reads: payType chooses the payer and url is
 * handed to it, while the nested OrderDetail carries the display text.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassGuideInfo;

import java.io.Serializable;

public final class QueryPayResult implements Serializable {

    @SerializedName("tradeno")
    public String tradeno;
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("url")
    public String url;
    @SerializedName("callback_url")
    public String callbackUrl;
    @SerializedName("pay_token")
    public String payToken;
    @SerializedName("order_detail")
    public OrderDetail orderDetail;
    /**
     * Read from the wxnp_guide key into the shared NoPassGuideInfo type.
     */
    @SerializedName("wxnp_guide")
    public NoPassGuideInfo wxnpGuide;
}
