/*
 * ParamsRequest typed to VerifyInfo that adds no parameters of its own. It overrides only its path
 * and shouldSendFingerprint, which returns false.
 */
package com.meituan.android.wallet.paymanager.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.paymanager.bean.VerifyInfo;

/** 进入免密验证, 获取token. */
public final class EnterNopassVerifyRequest extends ParamsRequest<VerifyInfo> {
  @Override public boolean shouldSendFingerprint() {return false;}
  @Override public String getPath() {return "/api/wallet/enter-nopasspay-verify";}
}
