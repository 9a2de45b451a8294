/*
 * Holds the summary shown above the task list: header texts, a status code and the timeline steps.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import java.io.Serializable;
import java.util.List;

public final class WithdrawDetailInfo2 implements Serializable{
    String title;
    String value;
    int status;
    List<WithdrawStatusItem> steps;
}
