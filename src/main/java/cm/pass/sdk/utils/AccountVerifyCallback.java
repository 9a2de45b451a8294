/*
 * Passes an account-verification result on to a ResultCallback and then logs it. The seven values
 * received fill the first seven of the twelve ResultCallback slots, followed by the stored
 * account's authId and fixed fillers, and LogReporter gets the manager's Context together with the
 * stored tags.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import cm.pass.sdk.account.AccountInfo;
import cm.pass.sdk.interfaces.AccountCallback;
import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.log.LogReporter;

public final class AccountVerifyCallback implements AccountCallback {
	final AccountInfo account;
	final String logTag;
	final SdkManager manager;
	final String ext;
	final String extra;
	final ResultCallback callback;
	final String logSign;

	public AccountVerifyCallback(SdkManager manager, ResultCallback callback, AccountInfo account, String logTag, String logSign, String ext, String extra) {
    	this.manager = manager;
    	this.callback = callback;
    	this.account = account;
    	this.logTag = logTag;
    	this.logSign = logSign;
    	this.ext = ext;
    	this.extra = extra;
  	}

  @Override
  public final void onResult(boolean success, String loginKey, String openId, String securePhone, String msisdn, String operatorType, String accessToken) {
    // The caller is told before the log call, so a callback that throws also skips the log entry.
    this.callback.onResult(success, loginKey, openId, securePhone, msisdn, operatorType, accessToken, this.account.authId, "", "", "8", "");
    LogReporter.report((Context) this.manager.contextRef.get(), this.logTag, this.logSign, "", this.account.authId, this.ext, this.extra, "", "", "", loginKey, openId);
  }
}
