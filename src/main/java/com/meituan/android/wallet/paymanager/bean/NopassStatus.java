package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 免密状态. */
public final class NopassStatus implements Serializable {
  /** 一级开关信息*/
  public SwitchInfo first;
  /** 二级开关信息*/
  public SwitchInfo second;
  /** 提示信息*/
  public String message;
}
