/*
 * Serializable no-password pay configuration holding flags, texts and two FeedbackInfo objects.
 * @SerializedName fixes the JSON keys of needUserFeedback and userFeedBack as needUserFeedBack and
 * userFeedBack, overriding Gson's field naming for those two.
 */
package com.meituan.android.wallet.paymanager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 免密配置信息. */
public final class NopassSettings implements Serializable {
  public boolean enabled;
  /** 是否需要密码 */
  public boolean needPassword;
  /** 免密支付信息. */
  public String text;
  /** 免密设置提示文案. */
  public String hint;
  /** 免密设置提示错误信息. */
  public String error;
  /** 免密配置后，是否需要用户反馈信息 */
  @SerializedName("needUserFeedBack") public boolean needUserFeedback;
  /** 用户反馈信息 */
  @SerializedName("userFeedBack") public FeedbackInfo userFeedBack;
  public boolean available;
  public String title;
  public String openedDesc;
  public String closedDesc;
  public boolean showFeedback;
  /**
   * A FeedbackInfo independent of userFeedBack. Either may be null.
   */
  public FeedbackInfo feedback;
}
