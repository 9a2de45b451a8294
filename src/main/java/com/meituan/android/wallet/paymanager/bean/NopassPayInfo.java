/*
 * Serializable result of SetNopassVerifyRequest. It bundles no-password pay state, card lists,
 * banners, text blocks and two NopassSettings objects, all in public fields with no logic.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;
import java.util.List;

/** 免密付信息. */
public final class NopassPayInfo implements Serializable {
  /** 是否成功. */
  public boolean success;
  /** code. */
  public int code;
  /**
   * Int arrays have no initializer, so they stay null until filled and readers must check for
   * null.
   */
  public int[] options;
  /** 挽留页信息. */
  public TitleInfo info;
  /** 免密设置支持列表 */
  public List<CardInfo> cards;
  /** 免密支付信息. */
  public String message;
  /** 免密总开关. */
  public boolean enabled;
  /** 挽留页上部.*/
  public PayMethodInfo topBanner;
  /**挽留页下部.*/
  public PayMethodInfo bottomBanner;
  /** 免密配置. */
  public NopassSettings settings;
  public int quota;
  public boolean noPassOpened;
  public int[] quotaOptions;
  public List<CardInfo> descItems;
  public TitleInfo quotaDesc;
  public String closedDesc;
  /**
   * Same type as settings, held separately.
   */
  public NopassSettings flashPay;
  public PayMethodInfo successGuide;
}
