/*
 * Serializable data holder with public fields only. PayPassResult wraps one as its data.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 支付渠道信息类 */
public final class ChannelInfo implements Serializable {
  /** 渠道信息描述 */
  public String name;
  /** 该渠道是否是默认支付渠道 */
  public boolean selected;
  /** 渠道信息value，用于区分用户选择哪个渠道支付 */
  public String value;
  /**
   * A boolean here, unlike the int code in NopassPayInfo.
   */
  public boolean code;
  public String success;
  public String options;
}
