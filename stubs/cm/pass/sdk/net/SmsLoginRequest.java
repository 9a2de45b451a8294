/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): an SMS-code login request.
 */
package cm.pass.sdk.net;

import cm.pass.sdk.net.handler.LoginResponseHandler;
import lib.http.core.request.BaseRequest;

public final class SmsLoginRequest extends BaseRequest {
    public SmsLoginRequest(LoginResponseHandler handler, String code, String token, String flag, String phone, String appId, String appKey, String extra, String packageName, String sign, int networkType, String ip, String imsi) {
        super(handler);
    }
}
