/*
 * Serializable holder pairing a summary object with the list of withdrawal tasks, whose JSON key
 * is withdrawinfoList.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 提现详情业务bean
 */
public final class WithdrawDetailInfo implements Serializable {

    WithdrawDetailInfo2 summary;

    @SerializedName("withdrawinfoList") List<WithdrawTask> tasks;

}
