/*
 * Serializable text block of four strings, used by NopassPayInfo's info and quotaDesc.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/** 挽留提示文案信息 */
public final class TitleInfo implements Serializable {
  /** 挽留提示文案标题 */
  public String heading;
  /** 挽留提示文案的正文部分 */
  public String content;
  public String prefix;
  public String suffix;
}
