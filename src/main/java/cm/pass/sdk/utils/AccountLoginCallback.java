/*
 * Turns a login result into either a second, account-level login request or a direct report to the
 * caller. When the result says a login is still needed, it builds an AccountLoginRequest from the
 * stored app settings and the result's ids and runs it through a RequestExecutor, so the final
 * answer reaches accountCallback through an AccountResponseHandler. Otherwise it hands the result
 * straight to callback and then logs it through LogReporter. All settings are fixed at
 * construction and shared by every call to onResult.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import cm.pass.sdk.account.AccountInfo;
import cm.pass.sdk.interfaces.AccountCallback;
import cm.pass.sdk.interfaces.LoginCallback;
import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.log.LogReporter;
import cm.pass.sdk.net.AccountLoginRequest;
import cm.pass.sdk.net.handler.AccountResponseHandler;

public final class AccountLoginCallback implements LoginCallback {
  final AccountInfo account;
  final String logTag;
  /**
   * Supplies checkBox, which decides whether the phone number is sent, and contextRef, which gives
   * the Context for logging.
   */
  final SdkManager manager;
  final int carrierType;
  final String appId;
  final String appKey;
  final String redirectUri;
  final String extra;
  final String logSign;
  final String extra2;
  final String extra3;
  final String ext;
  final ResultCallback callback;
  final AccountCallback accountCallback;

  public AccountLoginCallback(SdkManager manager, String appId, String appKey, int carrierType, String redirectUri, String extra, String logSign, String extra2, AccountCallback accountCallback, ResultCallback callback, String logTag, String ext, AccountInfo account, String extra3) {
    this.manager = manager;
    this.appId = appId;
    this.appKey = appKey;
    this.carrierType = carrierType;
    this.redirectUri = redirectUri;
    this.extra = extra;
    this.logSign = logSign;
    this.extra2 = extra2;
    this.accountCallback = accountCallback;
    this.callback = callback;
    this.logTag = logTag;
    this.ext = ext;
    this.account = account;
    this.extra3 = extra3;
  }

  @Override
  public final void onResult(boolean success, String responseCode, String resultMsg, boolean needsLogin, String securePhone, String openId, String accessToken, String passId, String phoneNumber, String authId, String refreshToken, String bizId, String extraInfo, String operatorType) {
    // needsLogin picks the path; only the else branch calls callback, so on the request path the
    // caller hears back only through accountCallback.
    if (needsLogin) {
      String msisdn3 = LoginNavigator.formatPhone(phoneNumber);
      
      RequestExecutor executor = new RequestExecutor();
      
      // The formatted phone is sent only while manager.checkBox is checked, otherwise an empty
      // string, so checkBox must be set on the manager before this runs.
      executor.request = new AccountLoginRequest(authId, this.appId, "http://dev.carrier-portal.example", passId, (this.manager.checkBox.isChecked()) ? msisdn3 : "", this.logSign, this.extra2, this.carrierType, this.redirectUri, this.extra, this.appKey, new AccountResponseHandler(this.accountCallback));
      
      executor.execute(executor.request);
    } else {
      // passId and phoneNumber are not forwarded, and the eleventh argument is the fixed "8"
      // instead of a value from the result.
      this.callback.onResult(success, responseCode, resultMsg, securePhone, openId, accessToken, refreshToken, authId, bizId, extraInfo, "8", operatorType);
      // The caller is told first and the entry is logged second; account must be non-null because
      // its authId is read here.
      LogReporter.report((Context) this.manager.contextRef.get(), this.logTag, this.ext, "", this.account.authId, this.appId, this.extra3, bizId, extraInfo, "", responseCode, resultMsg);
    }
  }
}
