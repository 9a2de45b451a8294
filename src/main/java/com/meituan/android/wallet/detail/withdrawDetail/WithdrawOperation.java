/*
 * Holds a link attached to a timeline step; Gson maps the JSON keys hrefUrl and hrefText onto url
 * and text.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class WithdrawOperation implements Serializable {
    @SerializedName("hrefUrl")
    String url;
    @SerializedName("hrefText")
    String text;
}
