/*
 * ParamsRequest typed to NopassPayInfo that sends the pay password as paypass, plus imsi when
 * present, with fingerprint sending turned off.
 */
package com.meituan.android.wallet.paymanager.request;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.paymanager.bean.NopassPayInfo;

/**
 * 校验支付密码, 获取免密付信息.
 */
public final class SetNopassVerifyRequest extends ParamsRequest<NopassPayInfo> {
  @Override public boolean shouldSendFingerprint() {return false;}
  @Override public String getPath() {return "/api/wallet/set-nopass-verify";}

  public SetNopassVerifyRequest(String password, String imsi) {
    // Added unconditionally, unlike imsi, so paypass is always put whatever password holds.
    params.put("paypass", password);
    if (!TextUtils.isEmpty(imsi)) {
      params.put("imsi", imsi);
    }
  }
}
