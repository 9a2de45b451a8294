/*
 * Serializable banner or guide content with six public strings. NopassPayInfo uses it for
 * topBanner, bottomBanner and successGuide.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 支付方式挽留页的banner信息 */
public final class PayMethodInfo implements Serializable {
  /** banner图片url */
  public String url;
  /** banner文案,标题 */
  public String title;
  /** banner文案,副标题 */
  public String subtitle;
  public String description;
  public String leftButtonText;
  public String rightButtonText;
}
