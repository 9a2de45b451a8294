/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): a key store request.
 */
package cm.pass.sdk.net;

import android.content.Context;

import cm.pass.sdk.net.handler.KeyStoreResponseHandler;
import lib.http.core.request.BaseRequest;

public final class KeyStoreRequest extends BaseRequest {
    public KeyStoreRequest(Context context, KeyStoreResponseHandler handler, String authId, String appKey, String token, String encryptedKey, String time, String keyInfo, String imsi, String accessToken) {
        super(handler);
    }
}
