/*
 * Holds one timeline step's texts plus an optional link, which Gson reads from the nodeOperation
 * key into operation.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class WithdrawStatusItem implements Serializable{
    String title;
    String time;
    String statusText;
    String message;
    @SerializedName("nodeOperation")
    WithdrawOperation operation;
}
