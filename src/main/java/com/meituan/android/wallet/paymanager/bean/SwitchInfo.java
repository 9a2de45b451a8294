package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 免密信息开关信息 */
public final class SwitchInfo implements Serializable {
  /** 开关label */
  public String text;
  /** 开关是否选中状态，true：开启 */
  public boolean enabled;
}
