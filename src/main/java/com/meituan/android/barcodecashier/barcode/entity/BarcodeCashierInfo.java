/*
 * Serializable, Gson-mapped response for the barcode cashier: the pay methods, the pay code
 * tokens, the polling token with its list of steps, display texts, a help link and a flag that
 * hides settings. Keys missing from the JSON leave the lists and strings null and hideSetting
 * false.
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class BarcodeCashierInfo implements Serializable {

    /**
     * 支付方式列表
     */
    @SerializedName("pay_info")
    public List<PayMethodInfo> payInfos;

    /**
     * 收单码
     */
    @SerializedName("paycode_tokens")
    public List<String> payCodeTokens;

    /**
     * 轮询查询串
     */
    @SerializedName("query_token")
    public String queryToken;

    /**
     * 轮询查询间隔
     */
    @SerializedName("query_steps")
    public List<Integer> querySteps;

    /**
     * 顶部展示
     */
    @SerializedName("top_title")
    public String topTitle;

    /**
     * 底部文案
     */
    @SerializedName("bottom_title")
    public String bottomTitle;

    /**
     * 帮助页url
     */
    @SerializedName("help_url")
    public String helpUrl;

    /**
     * true:不展示设置
     */
    @SerializedName("hide_setting")
    public boolean hideSetting;

}
