/*
 * ParamsRequest with an Object result type that sends two parameters, id and type, and turns off
 * fingerprint sending.
 */
package com.meituan.android.wallet.paymanager.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * 用户反馈请求.
 */
public final class UserFeedbackRequest extends ParamsRequest<Object> {
  @Override public boolean shouldSendFingerprint() {return false;}
  @Override public String getPath() {return "/api/wallet/userfeedback";}

  public UserFeedbackRequest(int userId, String quotas) {
    // The int becomes its decimal string, so 42 gives "42". quotas is stored under type as given.
    params.put("id", String.valueOf(userId));
    params.put("type", quotas);
  }
}
