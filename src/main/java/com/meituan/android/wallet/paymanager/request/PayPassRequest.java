/*
 * ParamsRequest typed to PayPassResult, with the same optional imsi handling as
 * NopassStatusRequest.
 */
package com.meituan.android.wallet.paymanager.request;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.paymanager.bean.PayPassResult;

/** 获取免密配置渠道 */
public final class PayPassRequest extends ParamsRequest<PayPassResult> {
  @Override public String getPath() {return "/api/wallet/paypass";}

  public PayPassRequest(String imsi) {
    // A null or zero-length imsi omits the key. Any other value is sent as given.
    if (!TextUtils.isEmpty(imsi)) {
      params.put("imsi", imsi);
    }
  }
}
