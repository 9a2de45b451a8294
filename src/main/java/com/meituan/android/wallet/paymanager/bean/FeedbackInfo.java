/*
 * Serializable holder of a feedback prompt and its QuotaInfo options, referenced twice by
 * NopassSettings.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 用户反馈信息 */
public final class FeedbackInfo implements Serializable {
  /** 用户反馈标题 */
  public String title;
  /** 用户反馈内容 */
  public String content;
  /** 用户反馈选项 */
  public ArrayList<QuotaInfo> items;
  public String type;
}
