package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 支付密码信息. */
public final class PayPassResult implements Serializable {
  /** 渠道信息 */
  public ChannelInfo data;
}
