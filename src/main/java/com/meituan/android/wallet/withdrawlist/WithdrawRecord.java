package com.meituan.android.wallet.withdrawlist;

import java.io.Serializable;

/**
 * 提现记录
 */
public final class WithdrawRecord implements Serializable {

    /**
     * 状态码
     */
    int statusCode;
    /**
     * String
     * 状态描述
     */
    String statusText;
    /**
     * String
     * 交易类型描述
     */
    String type;
    /**
     * String
     * 实际收款
     */
    String income;
    /**
     * String
     * 提现时间
     */
    String time;
    /**
     * long
     * 传递给提现详情页查询明细使用
     */
    long objId;
}
