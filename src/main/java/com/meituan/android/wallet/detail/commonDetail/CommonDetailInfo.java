/*
 * Detail response: rows to render, an optional balance tip and a screen title.
 */
package com.meituan.android.wallet.detail.commonDetail;

import java.io.Serializable;
import java.util.List;

public final class CommonDetailInfo implements Serializable {
    List<CommonDetailItem> items;
    String balanceTip; // 余额提示文案，可为空
    String title; // 标题文案
}
