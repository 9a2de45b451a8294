/*
 * One withdrawal task as read through Gson: status label, destination text, title, step list and
 * numeric status code, plus a display flag.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 提现状态--任务列表
 */
public final class WithdrawTask implements Serializable {

    @SerializedName("withdrawinfoStatus") String status;
    @SerializedName("withdrawinfoText") String destText;
    @SerializedName("withdrawinfoValue") String title;
    List<WithdrawStatusItem> steps;
    int statusCode;
    /**
     * Starts true; in WithdrawTaskAdapter a true value hides the step list and shows the down
     * arrow.
     */
    boolean expanded = true;

}
