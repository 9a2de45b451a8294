/*
 * Wraps a ResultCallback for SMS-code login. It picks a user message for some response codes,
 * forwards the result, starts fetchKeyStore with login type "2" on success, and logs each result
 * with the type "2" code.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.log.LogReporter;

public final class SmsVerifyCallback implements ResultCallback {
  final SdkManager manager;
  final ResultCallback callback;
  final String ksKey;
  final String logTag;
  final String logSign;

  public SmsVerifyCallback(SdkManager manager, ResultCallback callback, String ksKey, String logTag, String logSign) {
    this.manager = manager;
    this.callback = callback;
    this.ksKey = ksKey;
    this.logTag = logTag;
    this.logSign = logSign;
  }

  @Override
  public final void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType, String accessToken, String validTime, String extraInfo, String internalId, String errorMsg, String resultExtra) {
    String msg = "";
    
    // Codes "108" and "102" get a prompt to enter a valid phone number; "104", an empty openId or
    // any other code leave the message empty.
    if (("108".equals(responseCode)) || ("102".equals(responseCode))) {
      msg = "请输入正确的手机号码";
    } else if ("104".equals(responseCode)) {
      msg = "";
    } else if ("".equals(openId)) {
      msg = "";
    }
    
    // msg takes openId's place in the third slot; the other eleven values pass through unchanged.
    this.callback.onResult(success, responseCode, msg, securePhone, msisdn, operatorType, accessToken, validTime, extraInfo, internalId, errorMsg, resultExtra);
    
    if (success) {
      // Same slot mapping as LoginResultCallback: validTime as appId, msisdn as authId,
      // securePhone as appKey, ksKey as token and operatorType as accessToken.
      SdkManager.getInstance((Context) this.manager.contextRef.get()).fetchKeyStore(validTime, "2", msisdn, securePhone, ksKey, operatorType);
    }
    
    // Unlike LoginResultCallback, the log always uses the type "2" code, even when errorMsg is
    // set.
    LogReporter.report((Context) this.manager.contextRef.get(), logTag, "", LoginNavigator.getLoginTypeCode("2"), validTime, ksKey, logSign, extraInfo, internalId, "", responseCode, openId);
  }
}
