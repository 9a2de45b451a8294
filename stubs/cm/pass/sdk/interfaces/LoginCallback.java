/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the answer of a token login, as AccountLoginCallback implements it.
 */
package cm.pass.sdk.interfaces;

public interface LoginCallback {
    void onResult(boolean success, String responseCode, String resultMsg, boolean needsLogin, String securePhone, String openId,
                  String accessToken, String passId, String phoneNumber, String authId, String refreshToken, String bizId,
                  String extraInfo, String operatorType);
}
