package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 用户反馈信息条目 */
public final class QuotaInfo implements Serializable {
  /** 反馈条目对应的id */
  public int count;
  /** 反馈条目描述信息 */
  public String label;
}
