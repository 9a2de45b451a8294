/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the result of an SMS request, as SdkManager calls it.
 */
package cm.pass.sdk.interfaces;

public interface SmsResultCallback {
    void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType,
                  String accessToken, String validTime, String extraInfo, String internalId, String errorMsg);
}
