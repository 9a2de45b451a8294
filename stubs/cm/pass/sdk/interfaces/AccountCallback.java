/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the answer of an account login, as AccountVerifyCallback implements it.
 */
package cm.pass.sdk.interfaces;

public interface AccountCallback {
    void onResult(boolean success, String loginKey, String openId, String securePhone, String msisdn, String operatorType, String accessToken);
}
