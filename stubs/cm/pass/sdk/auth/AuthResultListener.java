/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): a listener for the SDK's result JSON, as OAuthActivity and AuthResultCallback use it.
 */
package cm.pass.sdk.auth;

import org.json.JSONObject;

public interface AuthResultListener {
    void onAuthResult(JSONObject result);

    default void onResult(AuthResult result) {
        onAuthResult(result.json);
    }
}
