/*
 * Stand-in for the UMC SDK's token listener interface (closed SDK), under the name passport calls.
 */
package cm.pass.sdk.auth;

import org.json.JSONObject;

public interface b {
    void a(JSONObject result);
}
