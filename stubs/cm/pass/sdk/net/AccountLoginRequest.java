/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): an account login request.
 */
package cm.pass.sdk.net;

import cm.pass.sdk.net.handler.AccountResponseHandler;
import lib.http.core.request.BaseRequest;

public final class AccountLoginRequest extends BaseRequest {
    public AccountLoginRequest(String authId, String appId, String url, String passId, String msisdn, String sign, String extra2, int carrierType, String redirectUri, String extra, String appKey, AccountResponseHandler handler) {
        super(handler);
    }
}
