/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): hands an account login answer to its callback.
 */
package cm.pass.sdk.net.handler;

import cm.pass.sdk.interfaces.AccountCallback;
import lib.http.core.request.BaseRequest;

public final class AccountResponseHandler implements BaseRequest.Handler {
    private final AccountCallback callback;

    public AccountResponseHandler(AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String resultCode, String resultDesc) {
        if (callback != null) {
            callback.onResult(false, resultCode, "", "", "", "", "");
        }
    }
}
