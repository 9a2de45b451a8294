/*
 * Wraps a ResultCallback for one login type. Each result is forwarded unchanged, then on success
 * SdkManager.fetchKeyStore starts with login type "3", and finally the result is logged. ksKey and
 * loginType, fixed at construction, feed both the fetch and the log.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.log.LogReporter;

public final class LoginResultCallback implements ResultCallback {
  final String loginType;
  final String logTag;
  final SdkManager manager;
  final ResultCallback callback;
  final String ksKey;

  public LoginResultCallback(SdkManager manager, ResultCallback callback, String ksKey, String logTag, String loginType) {
    this.manager = manager;
    this.callback = callback;
    this.ksKey = ksKey;
    this.logTag = logTag;
    this.loginType = loginType;
  }

  @Override
  public final void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType, String accessToken, String validTime, String extraInfo, String internalId, String errorMsg, String extra) {
      this.callback.onResult(success, responseCode, openId, securePhone, msisdn, operatorType, accessToken, validTime, extraInfo, internalId, errorMsg, extra);
    
    if (success) {
      // Slots do not line up by name: validTime goes in as fetchKeyStore's appId, msisdn as
      // authId, securePhone as appKey, ksKey as token and operatorType as accessToken.
      SdkManager.getInstance((Context) this.manager.contextRef.get()).fetchKeyStore(validTime, "3", msisdn, securePhone, ksKey, operatorType);
    }
    
    // When errorMsg is empty, the log gets LoginNavigator's code for login type "3" in its place.
    LogReporter.report((Context) this.manager.contextRef.get(), logTag, "", TextUtils.isEmpty(errorMsg) ? LoginNavigator.getLoginTypeCode("3") : errorMsg, validTime, ksKey, loginType, extraInfo, internalId, "", responseCode, openId);
  }
}
