/*
 * Handles the result of an SMS step. On success it finishes the login through doRequest with flag
 * "3". On code "113", unless the app's UMCSDK_SMSLOGIN_FLAG metadata is "1", it waits half a
 * second and restarts the flow through doFreeLogin. Any other failure goes to callback with the
 * remaining fields left empty.
 */
package cm.pass.sdk.utils;

import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.interfaces.SmsResultCallback;

public final class SmsLoginRetryCallback implements SmsResultCallback {
  final String scene;
  /**
   * Gets the result when the retry through doFreeLogin runs; callback gets it on the other two
   * paths.
   */
  final ResultCallback retryCallback;
  final int carrierType;
  final SdkManager manager;
  final String phone;
  final String appId;
  final String appKey;
  final String extra;
  final ResultCallback callback;

  public SmsLoginRetryCallback(SdkManager manager, String phone, String appId, String appKey, String extra, int carrierType, ResultCallback callback, String scene, ResultCallback retryCallback) {
    this.manager = manager;
    this.phone = phone;
    this.appId = appId;
    this.appKey = appKey;
    this.extra = extra;
    this.carrierType = carrierType;
    this.callback = callback;
    this.scene = scene;
    this.retryCallback = retryCallback;
  }

  @Override
  public final void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType, String accessToken, String validTime, String extraInfo, String internalId, String errorMsg) {
    if (success) {
    	String authId = "000";
    	String flag = "3";
    	// carrierType goes in as doRequest's networkType.
    	this.manager.doRequest(authId, accessToken, flag, phone, appId, appKey, extra, carrierType, callback);
    } else if (("113".equals(responseCode)) && (!"1".equals(AppInfo.getInstance(this.manager.contextRef.get()).getMetaData("UMCSDK_SMSLOGIN_FLAG"))) ) {
        try {
          // Blocks the thread that delivers this result for 500 ms before the retry starts.
          Thread.sleep(500L);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        
        this.manager.doFreeLogin(this.scene, this.phone, this.appId, this.appKey, this.extra, this.retryCallback);
        return;
    } else {
        // Only responseCode and openId are passed on.
        this.callback.onResult(success, responseCode, openId, "", "", "", "", "", "", "", "", "");
    }
  }
}
