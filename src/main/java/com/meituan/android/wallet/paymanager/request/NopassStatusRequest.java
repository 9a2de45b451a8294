/*
 * ParamsRequest typed to NopassStatus whose only possible parameter is imsi.
 */
package com.meituan.android.wallet.paymanager.request;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.paymanager.bean.NopassStatus;

/** 获取免密配置信息 */
public final class NopassStatusRequest extends ParamsRequest<NopassStatus> {
  @Override public String getPath() {return "/api/wallet/my/nopasspay";}

  /** 获取免密设置信息
   * @param imsi IMSI, sent only when not empty. */
  public NopassStatusRequest(String imsi) {
    // TextUtils.isEmpty is true for null and for zero length, so either case leaves the imsi key
    // out entirely instead of sending an empty value.
    if (!TextUtils.isEmpty(imsi)) {
      params.put("imsi", imsi);
    }
  }
}
