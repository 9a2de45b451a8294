/*
 * Stand-in for the China Mobile UMC one-tap login SDK's auth helper (closed SDK, not served by any
 * registry), under the name passport calls. There is no carrier network here: the status listener
 * is told that one-tap login is not available, and a token request answers with a failure result.
 */
package cm.pass.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private static a_2 instance;

    private a_2() {
    }

    /** The helper for this process. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Reports at once whether one-tap login can be offered: never, without a carrier network. */
    public static void a(Context context, cm.pass.sdk.interfaces.a_2 statusListener) {
        statusListener.a(false, "{\"resultcode\":\"102101\",\"resultdesc\":\"no carrier network\"}");
    }

    /** Asks for a login token; answers with the SDK's failure result. */
    public void a(String appId, String appKey, int loginType, b listener) {
        try {
            listener.a(new JSONObject().put("resultcode", "102101").put("resultdesc", "no carrier network"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
