/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): a protect-key request.
 */
package cm.pass.sdk.net;

import android.content.Context;

import cm.pass.sdk.net.handler.ProtectKeyResponseHandler;
import lib.http.core.request.BaseRequest;

public final class ProtectKeyRequest extends BaseRequest {
    public ProtectKeyRequest(Context context, String appId, String loginType, String token, ProtectKeyResponseHandler handler) {
        super(handler);
    }
}
