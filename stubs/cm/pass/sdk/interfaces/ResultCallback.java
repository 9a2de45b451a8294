/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): a login result callback, as SdkManager and OAuthActivity call it.
 */
package cm.pass.sdk.interfaces;

public interface ResultCallback {
    void onResult(boolean success, String resultCode, String resultDesc, String securePhone, String openId, String accessToken,
                  String refreshToken, String authId, String bizId, String extraInfo, String errorMsg, String operatorType);
}
