/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): hands a key store answer to its callback.
 */
package cm.pass.sdk.net.handler;

import android.content.Context;

import cm.pass.sdk.interfaces.KeyStoreCallback;
import lib.http.core.request.BaseRequest;

public final class KeyStoreResponseHandler implements BaseRequest.Handler {
    private final KeyStoreCallback callback;

    public KeyStoreResponseHandler(Context context, String loginType, KeyStoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String resultCode, String resultDesc) {
        if (callback != null) {
            callback.onResult(false, "", resultDesc);
        }
    }
}
