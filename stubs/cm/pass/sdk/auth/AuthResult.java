/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the SDK's result JSON (keys as passport's UmcResult reads them).
 */
package cm.pass.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResult {
    public final JSONObject json;

    private AuthResult(JSONObject json) {
        this.json = json;
    }

    public static AuthResult create(String resultCode, String secureAuthId) {
        return new AuthResult(buildResult(resultCode, secureAuthId, "", "", "", ""));
    }

    public static JSONObject buildResult(String resultCode, String uniqueId, String accessToken, String expiresIn, String resultDesc, String operatorType) {
        try {
            return new JSONObject().put("resultcode", resultCode).put("uniqueid", uniqueId).put("accessToken", accessToken)
                    .put("expiresIn", expiresIn).put("resultdesc", resultDesc).put("operatortype", operatorType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
