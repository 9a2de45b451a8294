/*
 * Serializable holder of six public strings with no logic. FeedbackClickListener binds one to each
 * click.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 银行卡信息类 */
public final class CardInfo implements Serializable {
  public String cardType;
  public String cardNo;
  public String cardName;
  public String text;
  public String linkText;
  public String url;
}
