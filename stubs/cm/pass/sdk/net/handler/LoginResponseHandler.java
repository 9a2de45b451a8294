/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): hands a login answer to its callback.
 */
package cm.pass.sdk.net.handler;

import cm.pass.sdk.interfaces.ResultCallback;
import lib.http.core.request.BaseRequest;

public final class LoginResponseHandler implements BaseRequest.Handler {
    private final ResultCallback callback;

    public LoginResponseHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String resultCode, String resultDesc) {
        if (callback != null) {
            callback.onResult(false, resultCode, resultDesc, "", "", "", "", "", "", "", resultDesc, "");
        }
    }
}
