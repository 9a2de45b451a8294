/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): hands a protect-key answer to its callback.
 */
package cm.pass.sdk.net.handler;

import cm.pass.sdk.interfaces.KeyStoreCallback;
import lib.http.core.request.BaseRequest;

public final class ProtectKeyResponseHandler implements BaseRequest.Handler {
    private final KeyStoreCallback callback;

    public ProtectKeyResponseHandler(KeyStoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String resultCode, String resultDesc) {
        if (callback != null) {
            callback.onResult(false, "", resultDesc);
        }
    }
}
